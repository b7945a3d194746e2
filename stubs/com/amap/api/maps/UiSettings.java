/* Stand-in for the AMap maps SDK's UiSettings (not served by any registry): the map's controls and gestures. */
package com.amap.api.maps;

public final class UiSettings {
    public boolean myLocationButtonEnabled;
    public boolean scaleControlsEnabled;
    public boolean rotateGesturesEnabled = true;
    public boolean compassEnabled;
    public boolean zoomControlsEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
