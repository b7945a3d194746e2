/*
 * Supplies the map's info window by reusing a single view held by the control fragment, so every
 * marker shows that same view. getInfoContents returns null.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.privilin.client.aiba.util.LogUtil;

class AiBaControlInfoWindowAdapter implements AMap.InfoWindowAdapter {
	final AiBaControlFragment controlFragment;

	AiBaControlInfoWindowAdapter(AiBaControlFragment fragment) {
		controlFragment = fragment;
	}

	@Override public View getInfoContents(Marker marker) {

		return null;
	}

	@Override public View getInfoWindow(Marker marker) {
		LogUtil.logWarning("什么时候进来");
		// A view can have only one parent, so it is detached from its previous window before the
		// map adds it again.
		if (controlFragment.infoWindowView != null && controlFragment.infoWindowView.getParent() != null) {

			((ViewGroup) controlFragment.infoWindowView.getParent()).removeView(controlFragment.infoWindowView);
		}
		return controlFragment.infoWindowView;
	}
}
