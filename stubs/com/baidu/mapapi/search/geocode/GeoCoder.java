// Stand-in for the Baidu search SDK's GeoCoder: there is no geocoding service here, so every
// lookup reports "no result" (a result without location) on the main thread, to the listener set
// when the answer arrives, as the real service answers later.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void geocode(GeoCodeOption option) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetGeoCodeResult(new GeoCodeResult());
				}
			}
		});
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult());
				}
			}
		});
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
