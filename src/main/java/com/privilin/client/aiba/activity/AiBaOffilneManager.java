/*
 * Shows the offline map screen: a ViewPager holding a city list fragment and a download list
 * fragment, driven by two title tabs. Tab clicks and page swipes both go through selectTab, which
 * updates the tabs' look and the pager's page. The title back button and the back key both go to
 * confirmExit, which asks for confirmation while FragmentCityList.currentDownload is set. Other
 * code can register a DestroyCallback, which runs just before the activity is destroyed, and a
 * DownloadListener, which is only stored here and handed out through its getter.
 */
package com.privilin.client.aiba.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.fragment.FragmentCityList;
import com.privilin.client.aiba.fragment.FragmentDownList;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class AiBaOffilneManager extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView cityTab, downloadTab;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private OfflinePagerAdapter pagerAdapter;
    /**
     * Each is a single slot, so a later set replaces the earlier callback or listener.
     */
    private DestroyCallback destroyCallback;
    private DownloadListener downloadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aiba_offline_map);
        cityTab = (TextView) findViewById(R.id.aiba_map_title_ciyt);
        // The city tab starts selected to match the pager's first page.
        cityTab.setSelected(true);
        downloadTab = (TextView) findViewById(R.id.aiba_map_title_down);
        setTitleText("离线地图");
        setBackListener(this);
        cityTab.setOnClickListener(this);
        downloadTab.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.aiba_offline_map_viewpager);
        fragments = new ArrayList<Fragment>();
        Fragment cityListFragment = Fragment.instantiate(this, FragmentCityList.class.getName());
        Fragment downListFragment = Fragment.instantiate(this, FragmentDownList.class.getName());
        fragments.add(cityListFragment);
        fragments.add(downListFragment);
        // A limit of 2 with only two pages keeps both fragments alive while either one is shown.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new OfflinePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Index 0 selects the city tab and any other index selects the download tab. The selected tab
     * gets white text and the other gets #0080FF. Calling this from onPageSelected does not loop,
     * because setCurrentItem with the page already current reports no new selection.
     */
    public void selectTab(int index) {
        if (index == 0) {
            cityTab.setSelected(true);
            cityTab.setTextColor(Color.parseColor("#ffffff"));
            downloadTab.setSelected(false);
            downloadTab.setTextColor(Color.parseColor("#0080FF"));
            viewPager.setCurrentItem(0);
        } else {
            cityTab.setSelected(false);
            cityTab.setTextColor(Color.parseColor("#0080FF"));
            downloadTab.setSelected(true);
            downloadTab.setTextColor(Color.parseColor("#ffffff"));
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.aiba_map_title_ciyt: {
                selectTab(0);
                break;
            }
            case R.id.aiba_map_title_down: {
                selectTab(1);
                break;
            }
            case R.id.ib_title_bar_back: {
                confirmExit();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        selectTab(index);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that leaving always goes through confirmExit; any other
        // key returns false without reaching the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return false;
    }

    private void confirmExit() {
        // A non-null static currentDownload on the city list fragment is treated as a running
        // download, as the dialog text says.
        if (FragmentCityList.currentDownload != null) {
            new AlertDialogBuilder(this).create().setTitle("提示").setMessage("正有任务下载，你确定要退出吗？")
                    .setPositiveButton("退出", new OfflineManagerCloseListener(this))
                    .setNegativeButton("取消", new OfflineManagerClickListener(this)).show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // release runs before super.onDestroy, while the activity is still intact.
        if (destroyCallback != null) {
            destroyCallback.release();
        }
        super.onDestroy();
    }

    public void setDestroyCallback(DestroyCallback destroyCallback) {
        this.destroyCallback = destroyCallback;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public static interface DestroyCallback {
        public void release();
    }

    public static interface DownloadListener {
        public void onEvent(int event, String message);
    }

    /**
     * Serves the two prebuilt fragments from the fragments list by position, so the page count
     * always equals the list size.
     */
    class OfflinePagerAdapter extends FragmentPagerAdapter {

        public OfflinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

}
