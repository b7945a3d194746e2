package com.privilin.client.activity.maintab;

import com.baidu.mapapi.map.MKMapViewListener;

/** Redraws the position page's map and its markers once a move or an animation ends. */
class MapViewListener implements MKMapViewListener {
	final MainCarPositionFragment fragment;

	MapViewListener(MainCarPositionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapMoveFinish() {
		fragment.mapView.refresh();
	}

	@Override
	public void onMapAnimationFinish() {
		fragment.mapView.refresh();
	}
}
