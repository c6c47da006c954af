package com.brivovel.ad.protocol;

import com.external.activeandroid.annotation.Table;

/**
 * Reply of the offline ad list: status and the ads under "data".
 */
@Table(name = "xxResponse")
public class xxResponse extends adsearchResponse {
}
