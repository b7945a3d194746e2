/*
 * Waits until the map view has been laid out and has a real width, then sets the compass margin to
 * (width − 100, 100). For example, a 1080-px-wide map gives (980, 100). It then removes itself so
 * this runs once.
 */
package com.privilin.client.activity.maintab;

import android.view.ViewTreeObserver;

class CarPositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainCarPositionFragment fragment;

    CarPositionLayoutListener(MainCarPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.mapController.setCompassMargin(fragment.mapView.getWidth() - 100, 100);
        fragment.mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
