package com.braneza.ecmobile.protocol;

import com.external.activeandroid.annotation.Table;
import com.brivovel.ad.model.AD_USER;

/**
 * A user row; its columns, USER_id among them, are AD_USER's.
 */
@Table(name = "USER")
public class USER extends AD_USER {
}
