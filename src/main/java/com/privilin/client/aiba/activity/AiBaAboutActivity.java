/*
 * Shows the About screen, which has a rounded launcher icon, the version text and rows that each
 * open another screen. The rows lead to the web page screen, the hotline screen, the app market
 * and the update check. initViews wires every row to the one onClick switch, so adding a row needs
 * both a listener there and a case in the switch. Taps on the icon feed a sliding window of
 * timestamps kept in clickTimes, and that window decides when a toast for the current server base
 * URL appears.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 关于
 */
public class AiBaAboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the uptime of the last seven icon taps, oldest at index 0. It starts all zero, so the
     * check in onClick cannot pass until seven real taps have been recorded.
     */
    private long[] clickTimes = new long[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_about);
        initViews();
    }

    private void initViews() {
        setTitleText("关于我们");
        initTitleBar();
        ImageView icon = (ImageView) findViewById(R.id.icon);
        icon.setOnClickListener(this);
        TextView tvVersion = (TextView) findViewById(R.id.version);
        // String.replace swaps every "v", not just the first, so "v2.3" becomes "版本 2.3".
        tvVersion.setText(AppConfig.getAppVersionName().replace("v", "版本 "));

        findViewById(R.id.official_website).setOnClickListener(this);
        findViewById(R.id.contact_us).setOnClickListener(this);
        findViewById(R.id.grade).setOnClickListener(this);
        findViewById(R.id.agreement).setOnClickListener(this);
        findViewById(R.id.check_update).setOnClickListener(this);
        // The cast requires the launcher drawable to be a bitmap drawable; the rounded copy from
        // AppUtils replaces the layout's image.
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher);
        if(drawable != null) {
            Bitmap bitmap = drawable.getBitmap();
            if(bitmap != null) {
                icon.setImageBitmap(AppUtils.getRoundedBitmap(bitmap));
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.icon:
                // seven taps within one second show which server environment is in use
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                // Index 0 is the seventh-newest tap, so the test passes only if seven taps fall
                // within 1000 ms. For example, taps at 100 ms steps give an oldest stamp 600 ms
                // old. Because the window slides, an eighth quick tap passes again.
                if (clickTimes[0] >= SystemClock.uptimeMillis() - 1000) {
                    // contains is case-sensitive and the tests run in order, so a URL holding both
                    // "scrm" and "Scrm" gets the first toast, and a URL matching none shows
                    // nothing.
                    if(AppConfig.basicUrl.contains("scrm")) {
                        ToastUtil.showShortToast("*");
                    } else if(AppConfig.basicUrl.contains("Scrm")) {
                        ToastUtil.showShortToast("**");
                    } else if(AppConfig.basicUrl.contains("staged")) {
                        ToastUtil.showShortToast("***");
                    } else if(AppConfig.basicUrl.contains("dms")) {
                        ToastUtil.showShortToast("****");
                    }
                }
                break;
            case R.id.official_website:  //官网
                intent = new Intent(this, AiBaWebViewActivity.class);
                // The web view and agreement rows open the same activity and differ only in this
                // content_type value, 4 here and 5 for the agreement.
                intent.putExtra("content_type", 4);
                startActivity(intent);
                break;
            case R.id.contact_us:   //联系我们
                intent = new Intent(this, HotlineActivity.class);
                intent.putExtra("from_about", true);
                startActivity(intent);
                break;
            case R.id.grade:      //打分
                try {
                    // If no installed app handles the market: URI, startActivity throws, and the
                    // catch below shows a "no app market" toast instead of crashing.
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("未检测到应用市场");
                }
                break;
            case R.id.agreement:
                intent = new Intent(this, AiBaWebViewActivity.class);
                intent.putExtra("content_type", 5);
                startActivity(intent);
                break;
            case R.id.check_update:
                // The loading dialog appears before the check starts; the listener built with this
                // activity receives the outcome of the check.
                LoadingDialogs.showLoading(this, "新版本检测中...");
                AppUtils.checkUpdate(false, this,new AboutUpdateListener(this));
                break;
        }
    }

}
