/*
 * Stand-in for the Baidu map SDK's CoordinateConvert (not served by any registry): WGS-84 to GCJ-02 by the
 * published offset formula, then GCJ-02 to the map's coordinates by inverting the app's own CoordConverter.
 */
package com.baidu.mapapi.utils;

import cc.brarano.coord.CoordConverter;
import cc.brarano.coord.Coordinate;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class CoordinateConvert {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static GeoPoint fromWgs84ToBaidu(GeoPoint p) {
        double lat = p.getLatitudeE6() / 1e6, lon = p.getLongitudeE6() / 1e6;
        if (lon > 72.004 && lon < 137.8347 && lat > 0.8293 && lat < 55.8271) {
            double x = lon - 105.0, y = lat - 35.0;
            double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                    + wave(x) + (20.0 * sin(y) + 40.0 * sin(y / 3.0)) * 2.0 / 3.0
                    + (160.0 * sin(y / 12.0) + 320.0 * sin(y / 30.0)) * 2.0 / 3.0;
            double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                    + wave(x) + (20.0 * sin(x) + 40.0 * sin(x / 3.0)) * 2.0 / 3.0
                    + (150.0 * sin(x / 12.0) + 300.0 * sin(x / 30.0)) * 2.0 / 3.0;
            double radLat = lat / 180.0 * Math.PI;
            double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
            double sqrtMagic = Math.sqrt(magic);
            lat += dLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
            lon += dLon * 180.0 / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        }
        // CoordConverter maps the map's coordinates back to GCJ-02; solve for the point it maps onto ours.
        double bdLon = lon + 0.0065, bdLat = lat + 0.006;
        for (int i = 0; i < 8; i++) {
            Coordinate c = CoordConverter.convert(bdLon, bdLat);
            bdLon += lon - c.getLongitude();
            bdLat += lat - c.getLatitude();
        }
        return new GeoPoint((int) Math.round(bdLat * 1e6), (int) Math.round(bdLon * 1e6));
    }

    private static double sin(double v) {
        return Math.sin(v * Math.PI);
    }

    private static double wave(double x) {
        return (20.0 * sin(6.0 * x) + 20.0 * sin(2.0 * x)) * 2.0 / 3.0;
    }
}
