/* Stand-in for the Baidu map SDK's graphics overlay (not served by any registry): keeps and draws polylines. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class GraphicsOverlay extends Overlay {
    private final ArrayList<Graphic> graphics = new ArrayList<Graphic>();

    public GraphicsOverlay(MapView mapView) {
    }

    /** Adds the graphic; returns its id. */
    public long setData(Graphic graphic) {
        graphics.add(graphic);
        return graphics.size();
    }

    public void removeAll() {
        graphics.clear();
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        for (Graphic g : graphics) {
            Symbol.Color c = g.symbol.lineColor;
            paint.setARGB(c.alpha, c.red, c.green, c.blue);
            paint.setStrokeWidth(g.symbol.lineWidth);
            Path path = new Path();
            boolean started = false;
            for (GeoPoint gp : g.geometry.points) {
                if (gp != null) {
                    Point p = mapView.toPixels(gp);
                    if (started) {
                        path.lineTo(p.x, p.y);
                    } else {
                        path.moveTo(p.x, p.y);
                    }
                    started = true;
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
