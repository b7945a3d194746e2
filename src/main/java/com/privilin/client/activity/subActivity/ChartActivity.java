/*
 * Puts five chart fragments into a ViewPager in a fixed order. The pager and the radio tab group
 * are kept in step through a page listener given the tabs and a tab listener given this activity.
 * The screen is titled with the text of the tab checked at start.
 */
package com.privilin.client.activity.subActivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.adapter.MyViewPagerTabAdapter;
import com.privilin.client.activity.subActivity.carinfo.ChartMillegeFragment;
import com.privilin.client.activity.subActivity.carinfo.ChartMoneyFragment;
import com.privilin.client.activity.subActivity.carinfo.ChartOilAvaryFragment;
import com.privilin.client.activity.subActivity.carinfo.ChartOilFragment;
import com.privilin.client.activity.subActivity.carinfo.ChatStatisticsAllFragment;
import com.privilin.moofun.R;

import java.util.Arrays;

/**
 * The car's history in five pages under five tabs: the statistics, then the month charts of mileage, average
 * fuel, fuel and cost. The title follows the checked tab.
 */
public class ChartActivity extends BaseActivity implements View.OnClickListener {
    TextView titleView;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_layout);
        titleView = (TextView) findViewById(R.id.title_center_tv);
        findViewById(R.id.title_back_butn).setOnClickListener(this);
        findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);
        // The array order is the page order: statistics first, then mileage, average fuel, fuel
        // and cost.
        final Fragment[] pages = { new ChatStatisticsAllFragment(), new ChartMillegeFragment(),
                new ChartOilAvaryFragment(), new ChartOilFragment(), new ChartMoneyFragment() };
        viewPager = (ViewPager) findViewById(R.id.chart_pager);
        viewPager.setAdapter(new MyViewPagerTabAdapter(getSupportFragmentManager(), null, Arrays.asList(pages)));
        RadioGroup tabs = (RadioGroup) findViewById(R.id.chart_tab_group);
        viewPager.setOnPageChangeListener(new PageChangeListener(this, tabs));
        tabs.setOnCheckedChangeListener(new ChartTabListener(this));
        // The layout must have a tab checked at start. With none, the id is -1, no view is found
        // and the title cannot be read.
        titleView.setText(((RadioButton) findViewById(tabs.getCheckedRadioButtonId())).getText());
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Only the back button uses this listener, so any click closes the screen. The click is
        // first passed to the NBS event trace.
        finish();
    }
}
