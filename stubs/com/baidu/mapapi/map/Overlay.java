/* Stand-in for the Baidu map SDK's overlay base (not served by any registry): MapView draws its overlays in order. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
    void draw(Canvas canvas, MapView mapView) {
    }
}
