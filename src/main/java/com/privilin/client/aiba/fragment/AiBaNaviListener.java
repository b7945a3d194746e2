/*
 * Reacts to route calculation results from the AMap navigation SDK on behalf of
 * AiBaControlFragment. Only the two route outcome callbacks do any work: both close every loading
 * dialog, then failure shows a toast while success opens NaviAMapActivity from the fragment. Every
 * other callback of the interface is implemented empty, so lifecycle, location, guidance, lane and
 * crossing events arrive here but change nothing.
 */
package com.privilin.client.aiba.fragment;

import android.content.Intent;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.privilin.client.aiba.activity.NaviAMapActivity;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.view.LoadingDialogs;

class AiBaNaviListener implements AMapNaviListener {
    /**
     * The owning fragment, used both for its context and to start the navigation activity.
     */
    final AiBaControlFragment fragment;

    AiBaNaviListener(AiBaControlFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteFailure(int i) {
        // Dismissed first so the spinner shown while the route was being planned does not stay on
        // screen behind the error toast; the error code i is not inspected.
        LoadingDialogs.dismissAll();
        ToastUtil.showShortToast("路径规划出错");
    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }



    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void onCalculateRouteSuccess() {
        // Same dismissal as the failure path, so the loading dialog closes whichever way route
        // planning ends.
        LoadingDialogs.dismissAll();

        Intent intent = new Intent(fragment.context, NaviAMapActivity.class);
        // With REORDER_TO_FRONT, an existing NaviAMapActivity in the task is brought to the front
        // instead of a second instance being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        fragment.startActivity(intent);
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void hideLaneInfo() {

    }

    /**
     * Multiple-route results are ignored; only onCalculateRouteSuccess leads on to navigation.
     */
    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {

    }
}
