// Stand-in for the Baidu search SDK's ReverseGeoCodeResult. The stand-in GeoCoder only gives "no
// result": no location and no address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult {
	public LatLng getLocation() {
		return null;
	}

	public String getAddress() {
		return null;
	}
}
