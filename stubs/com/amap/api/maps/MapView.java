/*
 * Stand-in for the AMap maps SDK's MapView (not served by any registry): a plain view that draws what its AMap
 * holds (lines, circles, markers, the location dot) on a blank ground, pans on a drag and clicks markers on a tap.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Only this flat colour lies under the overlays in this stub; AMap's MapView draws map
        // tiles there.
        setBackgroundColor(0xfff2efe9);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedState) {
        if (savedState != null && savedState.containsKey("map.zoom")) {
            map.setCamera(new CameraPosition(new LatLng(savedState.getDouble("map.lat"), savedState.getDouble("map.lng")),
                    savedState.getFloat("map.zoom")), true);
        }
    }

    public void onResume() {
        map.activateLocation();
    }

    public void onPause() {
        map.deactivateLocation();
    }

    public void onDestroy() {
        map.deactivateLocation();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble("map.lat", camera.target.latitude);
        outState.putDouble("map.lng", camera.target.longitude);
        outState.putFloat("map.zoom", camera.zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragging) {
                    LatLng target = map.fromScreen(getWidth() / 2f - (x - lastX), getHeight() / 2f - (y - lastY));
                    map.setCamera(new CameraPosition(target, map.getCameraPosition().zoom), false);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.finishCamera();
                } else {
                    performClick();
                    map.onTap(x, y);
                }
                return true;
            default:
                // Second-finger and other events fall through to FrameLayout, so unlike AMap there
                // is no pinch zoom or rotation; one finger only pans or taps.
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (map.infoWindow != null) {
            RectF bounds = markerBounds(map.infoWindowMarker.options);
            map.infoWindow.setTranslationX(bounds.centerX() - map.infoWindow.getWidth() / 2f);
            map.infoWindow.setTranslationY(bounds.top - map.infoWindow.getHeight());
        }
    }

    private Drawable icon(BitmapDescriptor descriptor) {
        try {
            return descriptor != null && descriptor.resId != 0 ? getContext().getResources().getDrawable(descriptor.resId) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Where a marker's icon lies on the view: its anchor sits on its position. */
    RectF markerBounds(MarkerOptions options) {
        float[] p = map.toScreen(options.position);
        float density = getResources().getDisplayMetrics().density;
        Drawable d = icon(options.icon);
        float w = d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 24 * density;
        float h = d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 32 * density;
        float left = p[0] - w * options.anchorU, top = p[1] - h * options.anchorV;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (CircleOptions c : map.circles) {
            float[] p = map.toScreen(c.center);
            float r = (float) c.radius * map.pixelsPerMetre(c.center.latitude);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(c.fillColor);
            canvas.drawCircle(p[0], p[1], r, paint);
            if (c.strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(c.strokeWidth);
                paint.setColor(c.strokeColor);
                canvas.drawCircle(p[0], p[1], r, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        // Each line is drawn solid and straight from point to point, whatever its dotted or
        // geodesic setting, where AMap would dash or curve it.
        for (PolylineOptions line : map.polylines) {
            Path path = new Path();
            for (int i = 0; i < line.points.size(); i++) {
                float[] p = map.toScreen(line.points.get(i));
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            paint.setStrokeWidth(line.width);
            paint.setColor(line.color);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        Location here = map.myLocation;
        if (here != null) {
            // Only the dot is drawn; the style's radiusFillColor and strokeColor, which AMap uses
            // for the accuracy circle, are not read here.
            MarkerOptions dot = new MarkerOptions().position(new LatLng(here.getLatitude(), here.getLongitude()))
                    .icon(map.myLocationStyle.icon).anchor(map.myLocationStyle.anchorU, map.myLocationStyle.anchorV);
            drawMarker(canvas, dot, Color.BLUE);
        }
        for (Marker marker : map.markers) {
            if (marker.options.position != null) {
                float hue = marker.options.icon != null ? marker.options.icon.hue : 0;
                drawMarker(canvas, marker.options, Color.HSVToColor(new float[]{Math.max(0, hue), 1, 1}));
            }
        }
    }

    private void drawMarker(Canvas canvas, MarkerOptions options, int color) {
        RectF bounds = markerBounds(options);
        Drawable d = icon(options.icon);
        if (d != null) {
            d.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            d.draw(canvas);
        } else {
            paint.setColor(color);
            canvas.drawOval(bounds, paint);
        }
    }
}
