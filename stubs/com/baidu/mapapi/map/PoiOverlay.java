/* Stand-in for the Baidu map SDK's POI overlay (not served by any registry): one marker per place of a POI search. */
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends ItemizedOverlay<OverlayItem> {
    private ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

    public PoiOverlay(Activity activity, MapView mapView) {
        super(dot(), mapView);
    }

    public void setData(ArrayList<MKPoiInfo> pois) {
        this.pois = pois;
        removeAll();
        for (MKPoiInfo poi : pois) {
            addItem(new OverlayItem(poi.pt, poi.name, ""));
        }
    }

    public MKPoiInfo getPoi(int index) {
        return pois.get(index);
    }

    private static ShapeDrawable dot() {
        ShapeDrawable d = new ShapeDrawable(new OvalShape());
        d.getPaint().setColor(0xFFD84315);
        d.setIntrinsicWidth(28);
        d.setIntrinsicHeight(28);
        return d;
    }
}
