/*
 * Listens for AMap navigation events for a host activity and reacts only when route calculation
 * ends. On success it closes every loading dialog and brings up NaviAMapActivity; on failure it
 * closes them and shows a short toast. The host is held as a plain Activity, so any screen can own
 * the listener, and no state is kept besides that reference.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.view.LoadingDialogs;

/**
 * Navigation listener for AiBaFourSMapActivity and NaviActivity. Only the route calculation results are acted on;
 * every other navigation callback is left empty on purpose.
 */
class FourSMapNaviListener implements AMapNaviListener
{
    final android.app.Activity activity;

    FourSMapNaviListener(android.app.Activity activity)
    {
        this.activity = activity;
    }

    @Override public void onTrafficStatusUpdate() {}

    @Override public void onStartNavi(int i) {}

    @Override public void onReCalculateRouteForYaw() {}

    @Override public void onReCalculateRouteForTrafficJam() {}

    @Override public void onLocationChange(AMapNaviLocation aMapNaviLocation) {}

    @Override public void onInitNaviSuccess() {}

    @Override public void onInitNaviFailure() {}

    @Override public void onGetNavigationText(int i, String s) {}

    @Override public void onEndEmulatorNavi() {}

    @Override
    public void onCalculateRouteSuccess()
    {
        // Loading dialogs are dismissed before the navigation screen starts, so the spinner shown
        // while the route was calculated does not stay open behind it.
        LoadingDialogs.dismissAll();
        Intent intent = new Intent(activity, NaviAMapActivity.class);
        // REORDER_TO_FRONT brings an existing NaviAMapActivity in the task forward instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    public void onCalculateRouteFailure(int i)
    {
        // The failure code i is not read; every failure shows the same message.
        LoadingDialogs.dismissAll();
        ToastUtil.showShortToast("路径规划出错");
    }

    @Override public void onArrivedWayPoint(int i) {}

    @Override public void onArriveDestination() {}

    @Override public void onGpsOpenStatus(boolean b) {}

    @Override public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {}

    @Override public void onNaviInfoUpdate(NaviInfo naviInfo) {}

    @Override public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {}

    @Override public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {}

    @Override public void showCross(AMapNaviCross aMapNaviCross) {}

    @Override public void hideCross() {}

    @Override public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {}

    @Override public void hideLaneInfo() {}

    /**
     * Multi-route results are ignored here; navigation starts only from onCalculateRouteSuccess.
     */
    @Override public void onCalculateMultipleRoutesSuccess(int[] ints) {}
}
