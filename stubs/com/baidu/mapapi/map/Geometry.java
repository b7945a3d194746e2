/* Stand-in for the Baidu map SDK's geometry (not served by any registry): a polyline. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Geometry {
    GeoPoint[] points = new GeoPoint[0];

    public void setPolyLine(GeoPoint[] points) {
        this.points = points;
    }
}
