/*
 * Handles touches on MobileMapActivity's map. A long press, unless mapMode is 1 or the point is
 * null, starts a reverse geocode, replaces the overlay group's items with one marker, pans to the
 * point and shows a searching popup. A tap hides the popup and empties the group, and a double tap
 * is ignored.
 */
package com.privilin.client.activity.subActivity;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.privilin.client.activity.subActivity.map.LabeledOverlayItem;

class MapTouchListener implements MKMapTouchListener {

    final MobileMapActivity activity;

    MapTouchListener(final MobileMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLongClick(GeoPoint geoPoint) {
        if ((activity.mapMode != 1) && (geoPoint != null)) {
            activity.geocoder.reverseGeocode(geoPoint);

            activity.popupView.hidePop();
            LabeledOverlayItem item = new LabeledOverlayItem(activity, null, geoPoint,
                    "地址名称", "正在地址加载…  ");
            item.setAnchor(1);
            activity.overlayGroup.removeAll();
            activity.overlayGroup.addItem(item);
            // The group is added to overlayList only once, so later long presses reuse the same
            // entry.
            if (!activity.overlayList.contains(activity.overlayGroup)) {
                activity.overlayList.add(activity.overlayGroup);
            }

            activity.mapController.animateTo(geoPoint);

            activity.popupView.setText("地址搜索中...");
            // The popup is lifted by half the marker height so it sits above the marker's centre.
            activity.popupView.showAt(geoPoint, item.getMarkerHeight() / 2);
            activity.mapView.refresh();
        }
    }

    @Override
    public void onMapDoubleClick(GeoPoint geoPoint) {
        // ignore
    }

    @Override
    public void onMapClick(GeoPoint geoPoint) {
        activity.popupView.hidePop();
        activity.overlayGroup.getAllItem().clear();
        activity.mapView.refresh();
    }
}
