/*
 * Handles touches on the car-position map. A tap removes the fragment's address marker from the
 * car overlay and redraws the map, a long press hands the touched point to moveToPoint, and double
 * taps do nothing.
 */
package com.privilin.client.activity.maintab;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class MainCarPositionMapTouchListener implements MKMapTouchListener{
	final MainCarPositionFragment fragment;
	MainCarPositionMapTouchListener(MainCarPositionFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 点击地图地理坐标
	 */
	@Override
	public void onMapClick(GeoPoint geoPoint) {
		// The marker is removed only while it exists and is still on the overlay, so a second tap
		// removes nothing; the refresh runs on every tap.
		if (fragment.addrItem != null && fragment.carOverlay.getAllItem().contains(fragment.addrItem)) {
			fragment.carOverlay.removeItem(fragment.addrItem);
		}
		fragment.mapView.refresh();
	}

	@Override
	public void onMapDoubleClick(GeoPoint arg0) {
	}

	@Override
	public void onMapLongClick(GeoPoint geoPoint) {
		fragment.moveToPoint(geoPoint);
	}
}
