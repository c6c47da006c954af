package com.brivovel.ad.component;

/**
 * Only declared as a field type (Advertisingfggsecound); nothing creates or calls it.
 */
public class CountSelect {

}
