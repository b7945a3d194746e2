/* Stand-in for the Baidu map SDK's item overlay (not served by any registry): keeps items, draws their markers, hit-tests taps. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
    private final Drawable defaultMarker;
    private final ArrayList<T> items = new ArrayList<T>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
    }

    public int size() {
        return items.size();
    }

    public ArrayList<T> getAllItem() {
        return items;
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public void addItem(T item) {
        items.add(item);
    }

    public boolean removeItem(T item) {
        return items.remove(item);
    }

    public boolean removeAll() {
        items.clear();
        return true;
    }

    /** A tap on the map that hit no item of any overlay; true consumes it. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }

    /** A tap on the item at index; true consumes it. */
    protected boolean onTap(int index) {
        return false;
    }

    /** Offers a tap at pixel (x, y) to the topmost item whose marker holds it. */
    boolean tapItem(MapView mapView, float x, float y) {
        for (int i = items.size() - 1; i >= 0; i--) {
            Rect r = bounds(mapView, items.get(i));
            if (r != null && r.contains((int) x, (int) y)) {
                return onTap(i);
            }
        }
        return false;
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        for (T item : items) {
            Rect r = bounds(mapView, item);
            if (r != null) {
                Drawable marker = marker(item);
                marker.setBounds(r);
                marker.draw(canvas);
            }
        }
    }

    private Drawable marker(T item) {
        return item.getMarker() != null ? item.getMarker() : defaultMarker;
    }

    private Rect bounds(MapView mapView, T item) {
        Drawable marker = marker(item);
        if (marker == null || item.getPoint() == null) {
            return null;
        }
        Point p = mapView.toPixels(item.getPoint());
        int w = Math.max(marker.getIntrinsicWidth(), 1), h = Math.max(marker.getIntrinsicHeight(), 1);
        int top = item.anchor == 1 ? p.y - h : p.y - h / 2;
        return new Rect(p.x - w / 2, top, p.x - w / 2 + w, top + h);
    }
}
