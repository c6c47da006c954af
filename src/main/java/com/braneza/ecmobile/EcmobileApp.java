package com.braneza.ecmobile;

import com.brivovel.ad.cons.YipingApp;

/**
 * Holds the display options some rows read: YipingApp's.
 */
public class EcmobileApp extends YipingApp {
}
