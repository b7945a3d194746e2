/*
 * Stand-in for the Baidu map SDK's MapView (not served by any registry). No tiles: a plain ground with the overlays
 * drawn on it (Mercator-like scale: 256 px span 360 degrees at zoom 0) and popups as child views. It keeps centre,
 * zoom, overlays and listeners, pans on drag, and reports taps and long presses as map points.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final ArrayList<Overlay> overlays = new ArrayList<Overlay>();
    private final ArrayList<PopupOverlay> popups = new ArrayList<PopupOverlay>();
    private final MapController controller = new MapController(this);
    private GeoPoint center = new GeoPoint(39915000, 116404000);
    private float zoom = 12;
    private boolean traffic;
    private boolean builtInZoomControls = true;
    private MKMapStatusChangeListener statusListener;
    MKMapViewListener viewListener;
    private MKMapTouchListener touchListener;
    private final GestureDetector gestures;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new Gestures());
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public GeoPoint getMapCenter() {
        return new GeoPoint(center.getLatitudeE6(), center.getLongitudeE6());
    }

    public float getZoomLevel() {
        return zoom;
    }

    public void refresh() {
        invalidate();
    }

    /**
     * The flag is stored but never read, so no zoom buttons appear, unlike the SDK's MapView,
     * which shows its built-in zoom controls.
     */
    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    public void setTraffic(boolean on) {
        traffic = on;
        invalidate();
    }

    public boolean isTraffic() {
        return traffic;
    }

    public void regMapStatusChangeListener(MKMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        viewListener = listener;
    }

    public void regMapTouchListner(MKMapTouchListener listener) {
        touchListener = listener;
    }

    /**
     * Empty in this stub; the SDK's MapView pauses its map rendering here and resumes it in
     * onResume.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        overlays.clear();
        popups.clear();
        removeAllViews();
    }

    void moveTo(GeoPoint point) {
        center = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
        changed();
        if (viewListener != null) {
            viewListener.onMapMoveFinish();
        }
    }

    float zoomTo(float level) {
        zoom = Math.max(3, Math.min(19, level));
        changed();
        return zoom;
    }

    private void changed() {
        requestLayout();
        invalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChange(new MKMapStatus());
        }
    }

    void showPopup(PopupOverlay popup) {
        popups.add(popup);
        addView(popup.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void hidePopup(PopupOverlay popup) {
        popups.remove(popup);
        removeView(popup.view);
    }

    /** Degrees of longitude per pixel; a pixel spans fewer degrees of latitude by the cosine of the latitude. */
    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, zoom));
    }

    Point toPixels(GeoPoint p) {
        double d = degreesPerPixel(), cos = Math.cos(Math.toRadians(center.getLatitudeE6() / 1e6));
        return new Point((int) Math.round(getWidth() / 2.0 + (p.getLongitudeE6() - center.getLongitudeE6()) / 1e6 / d),
                (int) Math.round(getHeight() / 2.0 - (p.getLatitudeE6() - center.getLatitudeE6()) / 1e6 / (d * cos)));
    }

    GeoPoint fromPixels(float x, float y) {
        double d = degreesPerPixel(), cos = Math.cos(Math.toRadians(center.getLatitudeE6() / 1e6));
        return new GeoPoint((int) Math.round(center.getLatitudeE6() + (getHeight() / 2.0 - y) * d * cos * 1e6),
                (int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2.0) * d * 1e6));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (PopupOverlay popup : popups) {
            View v = popup.view;
            Point p = toPixels(popup.point);
            int x = p.x - v.getMeasuredWidth() / 2, y = p.y - popup.offset - v.getMeasuredHeight();
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Only a flat colour is drawn under the overlays, tinted when traffic is on, where the
        // SDK's MapView draws map tiles and a live traffic layer.
        canvas.drawColor(traffic ? 0xFFE3EBD9 : 0xFFEFEBE3);
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** An item hit takes the tap; else each overlay is offered the point, and last the touch listener. */
    private void tap(float x, float y) {
        GeoPoint point = fromPixels(x, y);
        ArrayList<Overlay> copy = new ArrayList<Overlay>(overlays);
        for (int i = copy.size() - 1; i >= 0; i--) {
            if (copy.get(i) instanceof ItemizedOverlay && ((ItemizedOverlay<?>) copy.get(i)).tapItem(this, x, y)) {
                return;
            }
        }
        for (int i = copy.size() - 1; i >= 0; i--) {
            if (copy.get(i) instanceof ItemizedOverlay && ((ItemizedOverlay<?>) copy.get(i)).onTap(point, this)) {
                return;
            }
        }
        if (touchListener != null) {
            touchListener.onMapClick(point);
        }
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            tap(e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (touchListener != null) {
                touchListener.onMapDoubleClick(fromPixels(e.getX(), e.getY()));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (touchListener != null) {
                touchListener.onMapLongClick(fromPixels(e.getX(), e.getY()));
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            moveTo(fromPixels(getWidth() / 2f + dx, getHeight() / 2f + dy));
            return true;
        }
    }
}
