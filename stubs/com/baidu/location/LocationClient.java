// Stand-in for the Baidu location SDK's LocationClient: there is no location service here, so it
// keeps its listeners and started state but never gets a fix and never calls a listener.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
	}

	/** Asks for a fix; with no location service none ever comes. */
	public void requestLocation() {
	}

	public void stop() {
		started = false;
	}
}
