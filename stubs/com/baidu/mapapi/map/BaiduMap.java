// Stand-in for the Baidu map SDK's BaiduMap: with no renderer it only keeps the overlays it is
// given and draws nothing; it never reports map clicks.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();

	BaiduMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMapType(int type) {
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public void clear() {
		overlays.clear();
	}

	/**
	 * The update is dropped, so the map does not move; the SDK animates the map to the update's
	 * target.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
	}
}
