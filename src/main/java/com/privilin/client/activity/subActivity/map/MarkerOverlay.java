/*
 * Baidu itemized overlay built around one marker drawable, with tap handling left to the base
 * class. The constructor stores its arguments, including a highlight flag, and sets up a green,
 * anti-aliased, fully opaque paint with a 3-pixel stroke.
 */
package com.privilin.client.activity.subActivity.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.privilin.client.activity.subActivity.MobileMapActivity;

public class MarkerOverlay extends ItemizedOverlay<OverlayItem> {

    private MapController controller;

    private Drawable marker;

    private MobileMapActivity activity;

    private PopupOverlay popup;

    private MapView mapView;

    private Paint paint;

    private boolean highlight = false;

    public MarkerOverlay(final Drawable marker, final Context context, final MapView mapView,
            final PopupOverlay popup, final MapController controller, final boolean highlight) {
        // 用marker定义ItemizedOverlay
        super(marker, mapView);
        this.marker = marker;
        // The context must be a MobileMapActivity, or construction throws a ClassCastException.
        activity = (MobileMapActivity) context;
        this.mapView = mapView;
        this.popup = popup;
        this.controller = controller;
        this.highlight = highlight;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(3);
        paint.setAlpha(255);
    }

    @Override
    public int size() {
        // Reports the number of items the base overlay currently holds.
        return getAllItem().size();
    }

    @Override
    public boolean onTap(final GeoPoint arg0, final MapView arg1) {
        return super.onTap(arg0, arg1);
    }

    @Override
    protected boolean onTap(final int index) {
        return super.onTap(index);

    }
}
