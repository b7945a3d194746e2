/*
 * Shows a three-page introduction in a ViewPager with indicator dots; the start button on the last
 * page leads to LoginActivity. MyOnPageChangeListener marks the dot for the selected page and
 * resets its neighbours. goToLogin saves FIRST_LOGIN as false, which
 * WelcomeActivity.decideStartPage reads to decide whether to show the terms dialog, then opens
 * LoginActivity and finishes.
 */
package com.privilin.client.activity.subActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.privilin.client.activity.SubBaseActivity;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class Whatsnew extends SubBaseActivity implements View.OnClickListener {
    /**
     * The layout has five indicator dots, but the pager holds three pages, so only dots 0 to 2
     * stay visible.
     */
    private ImageView pageIndicator0;
    private ImageView pageIndicator1;
    private ImageView pageIndicator2;
    private ImageView pageIndicator3;
    private ImageView pageIndicator4;

    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsnew_viewpager);

        viewPager = (ViewPager) this.findViewById(R.id.whatsnew_viewpager);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        pageIndicator0 = (ImageView) this.findViewById(R.id.page0);
        pageIndicator1 = (ImageView) this.findViewById(R.id.page1);
        pageIndicator2 = (ImageView) this.findViewById(R.id.page2);
        pageIndicator3 = (ImageView) this.findViewById(R.id.page3);
        pageIndicator4 = (ImageView) this.findViewById(R.id.page4);

        //设置为不可见
        pageIndicator3.setVisibility(View.GONE);
        pageIndicator4.setVisibility(View.GONE);

        LayoutInflater li = LayoutInflater.from(this);
        View view1 = li.inflate(R.layout.what_new1, null);
        View view2 = li.inflate(R.layout.what_new3, null);
        View view3 = li.inflate(R.layout.what_new5, null);

        // Only the third page has the start button, so the user must reach the last page to go on
        // to login.
        View startButn = view3.findViewById(R.id.start_butn);
        startButn.setOnClickListener(this);

        // List order sets page order: what_new1, what_new3 and what_new5 become pages 0, 1 and 2.
        ArrayList<View> pageViews = new ArrayList<View>();
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
        WhatsnewPagerAdapter adapter = new WhatsnewPagerAdapter(this, pageViews);
        viewPager.setAdapter(adapter);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageSelected(int position) {
            // Each case marks the selected dot and resets only its neighbours, which is enough
            // when the page moves one step at a time, as with swipes. Example: moving from page 1
            // to 2 marks dot 2 and resets dots 1 and 3; dot 0 was already reset on the move to
            // page 1.
            switch (position) {
                case 0:
                    pageIndicator0.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
                    pageIndicator1.setImageDrawable(getResources().getDrawable(R.drawable.page));
                    break;
                case 1:
                    pageIndicator1.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
                    pageIndicator0.setImageDrawable(getResources().getDrawable(R.drawable.page));
                    pageIndicator2.setImageDrawable(getResources().getDrawable(R.drawable.page));
                    break;
                case 2:
                    pageIndicator2.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
                    pageIndicator1.setImageDrawable(getResources().getDrawable(R.drawable.page));
                    pageIndicator3.setImageDrawable(getResources().getDrawable(R.drawable.page));
                    break;
                case 3:
                    pageIndicator3.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
                    pageIndicator4.setImageDrawable(getResources().getDrawable(R.drawable.page));
                    pageIndicator2.setImageDrawable(getResources().getDrawable(R.drawable.page));
                    break;
                case 4:
                    pageIndicator4.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
                    pageIndicator3.setImageDrawable(getResources().getDrawable(R.drawable.page));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

    }

    /**
     * 跳转到登录页面
     */
    public void goToLogin() {
        // Mode 0 is MODE_PRIVATE, on the same PREFERENCE file that WelcomeActivity reads.
        SharedPreferences.Editor editor = getSharedPreferences("PREFERENCE", 0).edit();
        // 记录已不是第一次登录
        editor.putBoolean("FIRST_LOGIN", false);
        // commit writes synchronously, so FIRST_LOGIN is saved before LoginActivity starts.
        editor.commit();

        Intent intent = new Intent(Whatsnew.this, LoginActivity.class);
        startActivity(intent);
        // finish removes this screen from the back stack after LoginActivity is started.
        finish();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Clicks from views other than start_butn are ignored.
        switch (v.getId()) {
            case R.id.start_butn:
                goToLogin();
                break;
        }
    }
}
