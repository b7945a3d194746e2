/*
 * Draws GPS tracks on a Baidu map as red 4-pixel polylines, one for each entry of a map from
 * integer key to GPSINFO array. toPointLists orders the entries by ascending key and converts each
 * GPSINFO to a map point. drawTracks adds one graphic per point list, attaches this overlay to the
 * map view if needed and refreshes the map. redraw repeats this with the map given to the
 * constructor; that map is held by reference, so later changes to it are drawn.
 */
package com.privilin.client.activity.subActivity.map;

import android.util.Log;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.privilin.client.bean.GPSINFO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public class TrackOverlay extends GraphicsOverlay {
    private MapView mapView;

    ConcurrentHashMap<Integer, GPSINFO[]> gpsData;

    public TrackOverlay(final MapView mapView, final ConcurrentHashMap<Integer, GPSINFO[]> gpsData) {
        super(mapView);
        this.mapView = mapView;
        this.gpsData = gpsData;
    }

    // 轨迹排序：从小到大排
    public ArrayList<GeoPoint[]> toPointLists(final ConcurrentHashMap<Integer, GPSINFO[]> map) {
        final ArrayList<Integer> keys = new ArrayList<Integer>();
        // ConcurrentHashMap iterates in no fixed order, so the keys are copied and sorted: keys 3,
        // 1, 2 are drawn in the order 1, 2, 3.
        for (final Integer key : map.keySet()) {
            keys.add(key);
        }
        Collections.sort(keys);
        final ArrayList<GeoPoint[]> listsGeoPoint = new ArrayList<GeoPoint[]>();
        for (final Integer key : keys) {
            final GPSINFO[] listsGPSINFO = map.get(key);
            final GeoPoint[] geoPoints = new GeoPoint[listsGPSINFO.length];
            for (int i = 0; i < listsGPSINFO.length; i++) {
                try {
                    // A point whose conversion throws is logged with its index and left null in
                    // the array.
                    geoPoints[i] = listsGPSINFO[i].getBaiduGeoPoint();
                } catch (final Exception e) {
                    e.printStackTrace();
                    Log.e("privilin", ";i==" + i + ";geoPoints Size = " + geoPoints.length + ";");
                }
            }
            listsGeoPoint.add(geoPoints);
        }
        return listsGeoPoint;
    }

    /**
     * 重画轨迹
     */
    public void redraw() {
        drawTracks(gpsData);
    }

    /**
     * 画轨迹
     */
    public void drawTracks(final ConcurrentHashMap<Integer, GPSINFO[]> gpsData) {
        final Symbol symbol = new Symbol();
        // Symbol.Color is an inner class, so it must be created from a Symbol instance.
        final Symbol.Color color = symbol.new Color();
        color.red = 255;
        color.green = 0;
        color.blue = 0;
        color.alpha = 255;
        symbol.setLineSymbol(color, 4);
        final ArrayList<GeoPoint[]> listsGeoPoint = toPointLists(gpsData);
        // add polyLine
        for (final GeoPoint[] geoPoints : listsGeoPoint) {
            final Geometry geo = new Geometry();
            geo.setPolyLine(geoPoints);
            try {
                setData(new Graphic(geo, symbol));
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        // This check stops repeated redraws from adding the overlay to the map twice.
        if (!mapView.getOverlays().contains(this)) {
            mapView.getOverlays().add(this);
        }
        mapView.refresh();
    }
}
