/*
 * Receives map status changes from the Baidu map for the car-position fragment; its only handler
 * is empty, so status changes have no effect.
 */
package com.privilin.client.activity.maintab;

import com.baidu.mapapi.map.MKMapStatus;
import com.baidu.mapapi.map.MKMapStatusChangeListener;

class MainCarPositionMapStatusListener implements MKMapStatusChangeListener {
	final MainCarPositionFragment fragment;
	MainCarPositionMapStatusListener(MainCarPositionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapStatusChange(MKMapStatus mMapStatus) {
	}
}
