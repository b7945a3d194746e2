/* Stand-in for the AMap maps SDK's BitmapDescriptor (not served by any registry): an icon by resource or hue. */
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    public final int resId;
    public final float hue;

    BitmapDescriptor(int resId, float hue) {
        this.resId = resId;
        this.hue = hue;
    }
}
