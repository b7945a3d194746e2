/*
 * Baidu map overlay of labeled markers that opens a PopupBubble with the tapped item's snippet. A
 * tap on the map or on an item first empties the separate MarkerItemOverlay if that overlay is
 * attached to the map view, then refreshes the map. Items must be LabeledOverlayItem instances,
 * because the item tap casts to that class to read the marker height.
 */
package com.privilin.client.activity.subActivity.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class InfoOverlay extends ItemizedOverlay<OverlayItem> implements View.OnTouchListener {

    private PopupBubble popup;

    private MapView mapView;

    private Context context;
    
    private MarkerItemOverlay clearOverlay;

    public InfoOverlay(final Drawable mark, final Context context, final MapView mapView, final PopupBubble popup, final MarkerItemOverlay clearOverlay) {
        // 用marker定义ItemizedOverlay
        super(mark, mapView);
        this.mapView = mapView;
        setContext(context);
        this.popup = popup;
        this.clearOverlay = clearOverlay;
    }

    @Override
    public int size() {
        // 返回图像数组的size
        return getAllItem().size();
    }

    @Override
    // 处理点击事件
    public boolean onTap(final GeoPoint arg0, final MapView arg1) {
        // The other overlay is cleared only while it is on the map, so one that was built but
        // never added is left alone.
        if (mapView != null && clearOverlay !=null) {
            if (mapView.getOverlays().contains(clearOverlay)) {
                clearOverlay.removeAll();
            }
        }
        mapView.refresh();
        return super.onTap(arg0, arg1);
    }

    @Override
    protected boolean onTap(final int index) {
        super.onTap(index);
        if (mapView != null && clearOverlay !=null) {
            if (mapView.getOverlays().contains(clearOverlay)) {
                clearOverlay.removeAll();
            }
        }
        final LabeledOverlayItem item = (LabeledOverlayItem) getItem(index);
        popup.setText(item.getSnippet());
        try {
            // Half the marker height is the popup offset: a 60-pixel-high marker gives 30. Any
            // exception from showing the popup is printed, and the tap still counts as handled.
            popup.showAt(item.getPoint(), item.getMarkerHeight() / 2);
        } catch (Exception e) {
            e.printStackTrace();

        }
        mapView.refresh();
        return true;
    }

    public void setContext(final Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        NBSEventTrace.onTouchEvent(v, event);
        return false;
    }
}
