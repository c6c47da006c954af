package com.braneza.ecmobile;

import com.brivovel.ad.cons.YipingApp;

/**
 * The application under its older name; its display options are YipingApp's.
 */
public class EcmobileApp extends YipingApp {
}
