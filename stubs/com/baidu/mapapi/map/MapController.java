/* Stand-in for the Baidu map SDK's map controller (not served by any registry): moves and zooms its MapView. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    final MapView mapView;
    private int compassX;
    private int compassY;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.moveTo(point);
    }

    /** Moves at once; the move counts as a finished animation. */
    public void animateTo(GeoPoint point) {
        mapView.moveTo(point);
        if (mapView.viewListener != null) {
            mapView.viewListener.onMapAnimationFinish();
        }
    }

    public float setZoom(float zoom) {
        return mapView.zoomTo(zoom);
    }

    public void setCompassMargin(int x, int y) {
        compassX = x;
        compassY = y;
    }
}
