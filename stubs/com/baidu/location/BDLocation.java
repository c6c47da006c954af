// Stand-in for the Baidu location SDK's BDLocation (a fix); the stand-in LocationClient never makes one.
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;

	public double getLatitude() {
		return 0;
	}

	public double getLongitude() {
		return 0;
	}

	/**
	 * Always 0 here; the SDK's BDLocation gives the code for the kind of fix it holds.
	 */
	public int getLocType() {
		return 0;
	}
}
