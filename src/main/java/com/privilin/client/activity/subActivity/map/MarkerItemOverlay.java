/*
 * Baidu itemized overlay whose tap handlers just defer to the base class. InfoOverlay empties it
 * whenever the map or one of InfoOverlay's items is tapped while this overlay is attached. The
 * constructor keeps only the map view and does not store the context, popup or controller.
 */
package com.privilin.client.activity.subActivity.map;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MarkerItemOverlay extends ItemizedOverlay<OverlayItem> {

    private MapView mapView;

    public MarkerItemOverlay(final Drawable marker, final Context context, final MapView mapView,
            final PopupBubble popup, final MapController controller) {
        super(marker, mapView);
        this.mapView = mapView;
    }

    @Override
    public boolean onTap(final GeoPoint geoPoint, final MapView arg1) {
        return super.onTap(geoPoint, arg1);
    }

    @Override
    protected boolean onTap(final int index) {
        return super.onTap(index);
    }

}
