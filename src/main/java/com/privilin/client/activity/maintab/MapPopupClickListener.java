/*
 * Opens MapGuideActivity when the map popup is tapped, passing the address text and coordinates of
 * the result stored as the popup view's tag. A geocode result (MKAddrInfo) supplies its strAddr
 * and geoPt, and a POI (MKPoiInfo) supplies its name and pt. Coordinates are passed as integer
 * microdegrees, so 39.9 degrees is sent as 39900000. Any other tag, or no tag, does nothing, and
 * the popup index is ignored.
 */
package com.privilin.client.activity.maintab;

import android.content.Intent;

import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiInfo;
import com.privilin.client.activity.subActivity.MapGuideActivity;
import com.privilin.client.appengine.SysApp;

class MapPopupClickListener implements PopupClickListener {

    final MainCarPositionFragment fragment;

    MapPopupClickListener(MainCarPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickedPopup(int index) {
        if (fragment.popView.getTag() != null) {
            if (fragment.popView.getTag() instanceof MKAddrInfo) {
                MKAddrInfo poiInfo = (MKAddrInfo) fragment.popView.getTag();
                Intent guide = new Intent(SysApp.instance, MapGuideActivity.class);
                guide.putExtra("map_guide_activity_addr_info", poiInfo.strAddr);
                guide.putExtra("map_guide_activity_latE6_info", poiInfo.geoPt.getLatitudeE6());
                guide.putExtra("map_guide_activity_lonE6_info", poiInfo.geoPt.getLongitudeE6());
                // Both branches fill the same three extra keys, so the two kinds of result reach
                // the guide the same way.
                fragment.startActivity(guide);
            } else if (fragment.popView.getTag() instanceof MKPoiInfo) {
                MKPoiInfo poiInfo = (MKPoiInfo) fragment.popView.getTag();
                Intent guide = new Intent(SysApp.instance, MapGuideActivity.class);
                guide.putExtra("map_guide_activity_addr_info", poiInfo.name);
                guide.putExtra("map_guide_activity_latE6_info", poiInfo.pt.getLatitudeE6());
                guide.putExtra("map_guide_activity_lonE6_info", poiInfo.pt.getLongitudeE6());
                fragment.startActivity(guide);
            }
        }
    }
}
