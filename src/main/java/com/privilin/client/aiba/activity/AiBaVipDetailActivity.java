/*
 * Shows the two membership packages as swipeable tabbed pages and opens on the page chosen by the
 * caller. onCreate reads set_type, builds the pager and tab strip in initViews, then selects that
 * page. Page 0 holds the low package fragment and page 1 the high one; these are the indices
 * AiBaVipCenterActivity passes.
 */
package com.privilin.client.aiba.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.adapter.MyViewPagerTabAdapter;
import com.privilin.client.aiba.fragment.AiBaVipHighDetailFragment;
import com.privilin.client.aiba.fragment.AiBaVipLowDetailFragment;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.view.CustomViewPager;
import com.privilin.client.aiba.widget.PagerSlidingTabStrip;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class AiBaVipDetailActivity extends BaseActivity implements View.OnClickListener {

	private PagerSlidingTabStrip tabStrip;
	private CustomViewPager viewPager;
	private FragmentManager fragmentManager;

	/**
	 * Index of the page to open; it stays 1, the high package, when the intent or the extra is
	 * missing.
	 */
	private int setType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aiba_vip_detail_activity_layout);

		Intent intent = getIntent();
		if(intent != null ){
			setType = intent.getIntExtra("set_type", 1);
		}
		initViews();

		// This comes after initViews because the pager needs its adapter before a page can be
		// selected.
		viewPager.setCurrentItem(setType, true);

	}

	private void initViews() {
		fragmentManager = getSupportFragmentManager();

		setTitleText("套餐详情");
		setTitleRightText("联系客服", R.color.blue_light, this);
		initTitleBar();

		viewPager = (CustomViewPager) findViewById(R.id.viewpager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		List<Fragment> listFragment = new ArrayList<Fragment>();
		List<String> listName = new ArrayList<String>();

		// Fragments and tab names are added in the same order, so the name at each index labels
		// the fragment at that index.
		listFragment.add(new AiBaVipLowDetailFragment());
		listFragment.add(new AiBaVipHighDetailFragment());
		listName.add("互联无线套餐");
		listName.add("互联智尊套餐");

		MyViewPagerTabAdapter adapter = new MyViewPagerTabAdapter(fragmentManager, listName, listFragment);
		viewPager.setAdapter(adapter);
		// With only two pages, a limit of 1 keeps the other page alive whichever one is showing.
		viewPager.setOffscreenPageLimit(1);

		tabStrip.setShouldExpand(true);
		// The tab strip is styled after it is bound to the pager, and its dp sizes are converted
		// to pixels for this screen's density.
		tabStrip.setViewPager(viewPager);

		tabStrip.setTabBackground(R.color.transparent_background);
		tabStrip.setDividerColorResource(R.color.aiba_line_grey);
		tabStrip.setDividerPadding(AppUtils.dpToPx(8.0F, (Context) this));
		tabStrip.setUnderlineHeight(AppUtils.dpToPx(2.0F, (Context) this));
		tabStrip.setIndicatorHeight(AppUtils.dpToPx(3.0F, (Context) this));
		tabStrip.setIndicatorColorResource(R.color.aiba_commit_blue);
		tabStrip.setScrollOffset(AppUtils.dpToPx(3.0F, (Context) this));
		tabStrip.setTextColorResource(R.color.aiba_txt_black);
		tabStrip.setTextSize((int) getResources().getDimension(R.dimen.aiba_fours_slid_txt));
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.tv_tilte_bar_right:
			callPhone("400-000-0000");
			break;
		default:
			break;
		}
	}
}
