/*
 * Starts GPS navigation on the current AMapNavi route when the activity is created, and stops it
 * when the activity is destroyed. The map view is created with the saved state and receives
 * resume, pause and destroy in step with the activity.
 */
package com.privilin.client.aiba.activity;

import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.privilin.client.activity.BaseActivity;
import com.privilin.moofun.R;

/**
 * Turn-by-turn navigation along the route AMapNavi has just calculated.
 */
public class NaviAMapActivity extends BaseActivity {
    private AMapNaviView naviView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_navi_amap);
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        naviView.onCreate(savedInstanceState);
        // Needs a route already calculated on the shared AMapNavi instance; no route is planned
        // here.
        AMapNavi.getInstance(this).startNavi(AMapNavi.GPSNaviMode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Navigation stops before its view is destroyed.
        AMapNavi.getInstance(this).stopNavi();
        naviView.onDestroy();
    }
}
