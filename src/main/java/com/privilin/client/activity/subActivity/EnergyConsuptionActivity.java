package com.privilin.client.activity.subActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.adapter.MyViewPagerTabAdapter;
import com.privilin.client.activity.citylist.CityList;
import com.privilin.client.activity.subActivity.fragments.EnvironmentFragment;
import com.privilin.client.activity.subActivity.fragments.EstmateFragment;
import com.privilin.client.activity.subActivity.fragments.OilFragment;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Arrays;

/**
 * The car's energy use: fuel (day totals and fuel prices), engine readings and the trip score, one
 * page each under three tabs. The fuel page's city switch (its province's prices) shows only on the first tab.
 */
public class EnergyConsuptionActivity extends BaseActivity implements View.OnClickListener {

	RadioGroup tabGroup;
	ViewPager viewPager;
	TextView titleText;
	View oilOptionsView;
	ReportHelper reportHelper;
	private View saveButton;
	final OilFragment oilFragment = new OilFragment();
	final EnvironmentFragment environmentFragment = new EnvironmentFragment();
	private final Fragment[] pages = { oilFragment, environmentFragment, new EstmateFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.energy_consuption_layout);
		titleText = (TextView) findViewById(R.id.title_center_tv);
		findViewById(R.id.title_back_butn).setOnClickListener(this);
		findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);
		Button cityButton = (Button) findViewById(R.id.title_right_butn);
		cityButton.setText("切换城市");
		cityButton.setOnClickListener(this);
		oilOptionsView = cityButton;
		saveButton = findViewById(R.id.oil_price_save_butn);
		saveButton.setOnClickListener(this);
		findViewById(R.id.energy_refresh_butn).setOnClickListener(new EnergyRefreshClickListener(this));
		findViewById(R.id.energy_report_butn).setOnClickListener(new EnergyReportClickListener(this));
		viewPager = (ViewPager) findViewById(R.id.energy_viewpager);
		viewPager.setOffscreenPageLimit(pages.length - 1);
		viewPager.setAdapter(new MyViewPagerTabAdapter(getSupportFragmentManager(), null, Arrays.asList(pages)));
		viewPager.setOnPageChangeListener(new EnergyPageChangeListener(this));
		tabGroup = (RadioGroup) findViewById(R.id.energy_tab_group);
		tabGroup.setOnCheckedChangeListener(new EnergyTabCheckedListener(this));
		tabGroup.check(R.id.chat_oil_check);
		reportHelper = new ReportHelper();
	}

	/** Leaves price editing and reloads the fuel prices and engine readings of the pages already shown. */
	public void refresh() {
		if (oilFragment.getView() != null) {
			oilFragment.setEditMode(false);
			oilFragment.requestOilInfo();
		}
		if (environmentFragment.getView() != null) {
			environmentFragment.refreshData();
		}
	}

	/** Called by the fuel page: the save button shows while its prices are edited. */
	public void setEditMode(boolean isEdit) {
		saveButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.title_back_butn:
				finish();
				break;
			case R.id.title_right_butn:
				startActivityForResult(new Intent(this, CityList.class), 0);
				break;
			default:
				oilFragment.submitPrices();
				break;
		}
	}

	/** A city picked in the city list: the fuel page asks for its province's prices. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			oilFragment.reloadProvince();
		}
	}

	/** The report behind the title bar's button: the car's cost report. */
	class ReportHelper {
		void showReport() {
			startActivity(new Intent(EnergyConsuptionActivity.this, CostReportActivity.class));
		}
	}
}
