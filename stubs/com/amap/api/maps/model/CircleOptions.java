/* Stand-in for the AMap maps SDK's CircleOptions (not served by any registry): a circle of a radius in metres. */
package com.amap.api.maps.model;

public final class CircleOptions {
    public LatLng center;
    public double radius;
    public int strokeColor = 0xff000000;
    public int fillColor;
    public float strokeWidth = 10;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
