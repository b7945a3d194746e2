/*
 * Puts the dealers from "items" on a map fragment and, for a tapped dealer, offers two ways to
 * navigate. showNaviChoice stores the dealer in target first, then both dialog choices read it.
 * The in-app choice plans a drive route with the shared AMapNavi instance, whose listener is
 * attached only between onResume and onPause. The other choice opens the AMap app, falling back to
 * the market.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.fragment.AiBaFoursMapFragment;
import com.privilin.client.aiba.model.FourS;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.ChoiceDialog;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.moofun.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The dealers given as "items" on the map (AiBaFoursMapFragment). A dealer's marker offers the
 * way there: this app's navigation or the AMap app.
 */
public class AiBaFourSMapActivity extends BaseActivity {
    public ArrayList<FourS> dealers;
    /** The dealer whose marker was tapped last. */
    FourS target;
    private FourSMapNaviListener naviListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_4s_map);
        initTitleBar();
        setTitleText("4S店地图");
        // Unchecked cast: both callers send an ArrayList<FourS>.
        dealers = (ArrayList<FourS>) getIntent().getSerializableExtra("items");
        naviListener = new FourSMapNaviListener(this);
        // After a recreation the FragmentManager restores the fragment, so it is added only on
        // first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fours_map_layout, new AiBaFoursMapFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AMapNavi.getInstance returns a shared instance, so the listener is removed in onPause to
        // stop callbacks reaching a paused screen.
        AMapNavi.getInstance(this).setAMapNaviListener(naviListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AMapNavi.getInstance(this).removeAMapNaviListener(naviListener);
    }

    public void showNaviChoice(FourS dealer) {
        // Must be set before the dialog shows, because both choice handlers navigate to target.
        target = dealer;
        ChoiceDialog dialog = new ChoiceDialog(this);
        dialog.setChoice1Text("使用软件自带导航", R.color.aiba_text_blue);
        dialog.setChoice2Text("使用高德地图导航", R.color.aiba_text_blue);
        dialog.setChoice1Listener(new MapFirstChoiceListener(this, dialog));
        dialog.setChoice2Listener(new MapSecondChoiceListener(this, dialog));
        dialog.show();
    }

    /** Plans the drive from the last known position to the dealer; FourSMapNaviListener goes on. */
    void onFirstDialogChoice() {
        LoadingDialogs.showLoading(this, "路线规划中");
        NaviLatLng start = new NaviLatLng(AppState.lastLatitude, AppState.lastLongitude);
        // latitude and longitude are strings and must parse as decimals, or Double.parseDouble
        // throws.
        NaviLatLng end = new NaviLatLng(Double.parseDouble(target.latitude), Double.parseDouble(target.longitude));
        // A false return means no route was started, so the loading dialog is closed here; on true
        // it stays up.
        if (!AMapNavi.getInstance(this).calculateDriveRoute(Collections.singletonList(start),
                Collections.singletonList(end), null, AMapNavi.DrivingFastestTime)) {
            LoadingDialogs.dismissAll();
            ToastUtil.showShortToast("路线计算失败,检查参数情况");
        }
    }

    /** Hands the dealer's position to the AMap app, or to the market when it is not installed. */
    void onSecondDialogChoice() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                    + getString(R.string.app_name) + "&lat=" + target.latitude + "&lon=" + target.longitude + "&dev=0"));
            // With the package set, a missing AMap app makes startActivity throw, which sends
            // control to the market fallback.
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } catch (Exception e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.autonavi.minimap")));
            } catch (Exception e1) {
                // Reached only when no app handles the market link either.
                ToastUtil.showShortToast("未检测到应用市场");
            }
        }
    }
}
