/*
 * Lists VIP records for the selected vehicle along with its plate number and VIN. onResume
 * requests user/getCarVipInfo with the user's uid and the vehicle's car_id, and it refreshes both
 * labels. Because this happens on every resume, returning from the car manager screen shows
 * whatever vehicle AppState then holds. The reply goes to VipInfoListCallback together with this
 * activity.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.adapter.VipAdapter;
import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.model.VipInfo;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;

public class AiBaVipInfoActivity extends BaseActivity implements View.OnClickListener {
	VipAdapter adapter;
	ArrayList<VipInfo> vipInfos;
	private TextView plateView, vinView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aiba_vip_info_activity_layout);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadCarVipInfo();
		plateView.setText(String.format("车牌号码：%s", AppState.getSelectedVehicle().getPlateNo()));
		vinView.setText(String.format("VIN码：%s", AppState.getSelectedVehicle().getVin()));
	};

	private void initViews() {
		setTitleText("会员详情");
		setTitleRightText("联系客服", R.color.blue_light, this);
		initTitleBar();
		plateView = (TextView) findViewById(R.id.tv_plate);
		vinView = (TextView) findViewById(R.id.tv_vin);
		// Tapping the car row opens the car manager screen; when the user returns, onResume
		// reloads the data for the vehicle AppState holds at that point.
		findViewById(R.id.ll_car_info).setOnClickListener(this);
		vipInfos = new ArrayList<VipInfo>();

		ListView listView = (ListView) findViewById(R.id.listview);

		// The adapter is given the same list instance that was created just above, once per
		// activity.
		adapter = new VipAdapter(this, vipInfos);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(final View view) {
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		case R.id.tv_tilte_bar_right:
			callPhone("400-000-0000");
			break;
		case R.id.ll_car_info:
			startActivity(new Intent(this, AiBaSettingCarManagerActivity.class));
			break;
		default:
			break;
		}
	}

	private void loadCarVipInfo() {
		ApiRequest apiRequest = new ApiRequest(this);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", AppState.getUser().uid);
		params.put("car_id", AppState.getSelectedVehicle().getVehicleId());

		apiRequest.request("user/getCarVipInfo", params, new VipInfoListCallback(this));
	}
}
