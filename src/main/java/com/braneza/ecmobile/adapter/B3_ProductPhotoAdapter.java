package com.braneza.ecmobile.adapter;

/**
 * The photo list adapter of the detail screen, which declares one but never fills it.
 */
public class B3_ProductPhotoAdapter {
}
