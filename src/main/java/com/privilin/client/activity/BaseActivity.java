package com.privilin.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.util.ActivityTransition;
import com.privilin.client.util.AppUtils;
import com.privilin.moofun.R;

import java.util.List;

/**
 * Base of the app's screens: the saved theme, the title bar (layout aiba_title_bar), phone calls and
 * the car choice after login. Open screens are listed in SysApp, so that logging out or quitting
 * closes them.
 */
public class BaseActivity extends FragmentActivity {

    /** The server's result code of the last answer. */
    public static int lastResultCode;

    /** The HTTP status of the last request. */
    public static int statusCode;

    public Dialog dialog;

    /** The title bar's back button and right text, found when the content is set. */
    public View titleBarBack;

    public TextView titleBarRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppUtils.getThemeStyle(this));
        super.onCreate(savedInstanceState);
        SysApp.instance.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        SysApp.instance.activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        titleBarBack = findViewById(R.id.ib_title_bar_back);
        titleBarRight = (TextView) findViewById(R.id.tv_tilte_bar_right);
    }

    public LayoutInflater getInflater() {
        return getLayoutInflater();
    }

    /** The title bar's back button closes the screen. */
    public void initTitleBar() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setBackListener(View.OnClickListener listener) {
        titleBarBack.setOnClickListener(listener);
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public void setTitleRightText(String text, int colorRes, View.OnClickListener listener) {
        titleBarRight.setText(text);
        titleBarRight.setTextColor(getResources().getColor(colorRes));
        titleBarRight.setOnClickListener(listener);
        titleBarRight.setVisibility(View.VISIBLE);
    }

    /** Any value but 0 shows the title bar's busy indicator. */
    public void setTitleProgress(int progress) {
        findViewById(R.id.pb_title_bar).setVisibility(progress == 0 ? View.GONE : View.VISIBLE);
    }

    public void callPhone(String number) {
        AppUtils.callPhone(this, number);
    }

    public void startTargetActivity(Intent intent) {
        startActivity(intent);
        new ActivityTransition().applyOpenNext(this);
    }

    /** One row per car, its tag the car, each handled by the listener. */
    public void showCarSelectDialog(int layoutId, View.OnClickListener listener, List<VehicleListItemBean> cars) {
        View content = getInflater().inflate(layoutId, null);
        ViewGroup list = (ViewGroup) content.findViewById(R.id.car_select_list);
        for (VehicleListItemBean car : cars) {
            TextView row = (TextView) getInflater().inflate(R.layout.aiba_car_select_item, list, false);
            row.setText(TextUtils.isEmpty(car.getPlateNo()) ? car.getCallLetter() : car.getPlateNo());
            row.setTag(car);
            row.setOnClickListener(listener);
            list.addView(row);
        }
        dialog = new Dialog(this, R.style.callDialogStyle);
        dialog.setContentView(content);
        dialog.show();
    }
}
