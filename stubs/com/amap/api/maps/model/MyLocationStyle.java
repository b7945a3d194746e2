/* Stand-in for the AMap maps SDK's MyLocationStyle (not served by any registry): how the location dot looks. */
package com.amap.api.maps.model;

public final class MyLocationStyle {
    public BitmapDescriptor icon;
    public float anchorU = 0.5f;
    public float anchorV = 0.5f;
    public int radiusFillColor = 0x200000ff;
    public int strokeColor = 0xff0000ff;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }
}
