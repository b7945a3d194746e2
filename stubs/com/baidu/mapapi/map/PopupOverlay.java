/* Stand-in for the Baidu map SDK's popup (not served by any registry): a view or bitmaps shown above a point of the map. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
    private final MapView mapView;
    private final PopupClickListener listener;
    View view;
    GeoPoint point;
    int offset;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }

    /** Shows the view with its bottom centre offset pixels above the point; a click on it reports index 0. */
    public void showPopup(View view, GeoPoint point, int offset) {
        view.setOnClickListener(new Clicked(0));
        show(view, point, offset);
    }

    /** Shows the bitmaps side by side; a click on one reports its index. */
    public void showPopup(Bitmap[] bitmaps, GeoPoint point, int offset) {
        LinearLayout row = new LinearLayout(mapView.getContext());
        for (int i = 0; i < bitmaps.length; i++) {
            ImageView image = new ImageView(mapView.getContext());
            image.setImageBitmap(bitmaps[i]);
            image.setOnClickListener(new Clicked(i));
            row.addView(image);
        }
        show(row, point, offset);
    }

    private void show(View view, GeoPoint point, int offset) {
        hidePop();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        this.view = view;
        this.point = point;
        this.offset = offset;
        mapView.showPopup(this);
    }

    public void hidePop() {
        if (view != null) {
            mapView.hidePopup(this);
            view = null;
        }
    }

    private class Clicked implements View.OnClickListener {
        private final int index;

        Clicked(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClickedPopup(index);
            }
        }
    }
}
