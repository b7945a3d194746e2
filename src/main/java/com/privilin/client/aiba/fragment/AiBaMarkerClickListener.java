/*
 * Toggles the info window of the fragment's own marker on any marker tap, whichever marker AMap
 * passes in. Before the window is shown, infoView is removed from its current parent so it has no
 * parent when the window is shown again.
 */
package com.privilin.client.aiba.fragment;

import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class AiBaMarkerClickListener implements AMap.OnMarkerClickListener {
    final AiBaControlFragment fragment;

    AiBaMarkerClickListener(AiBaControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (fragment.marker.isInfoWindowShown()) {
            fragment.marker.hideInfoWindow();
        } else {
            if (fragment.infoView != null) {
                ViewGroup parent = (ViewGroup) fragment.infoView.getParent();
                parent.removeView(fragment.infoView);
            }
            fragment.marker.showInfoWindow();
        }
        // Returning true marks the tap as consumed, so AMap skips its default marker-click
        // handling.
        return true;
    }
}
