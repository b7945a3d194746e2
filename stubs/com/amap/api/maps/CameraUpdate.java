/* Stand-in for the AMap maps SDK's CameraUpdate (not served by any registry): a move of the camera. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    /** Null keeps the centre; NaN keeps the zoom. */
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
