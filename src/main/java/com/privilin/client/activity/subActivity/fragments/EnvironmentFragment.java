/*
 * Shows four engine readings from the latest pushed GPS/OBD record as dashboard gauges and numeric
 * items, together with the time of the last refresh. onCreateView inflates the layout, clears and
 * rebinds every view field, renders once from AppState.lastGpsInfo, and registers a receiver with
 * WebSokectService so that each data broadcast calls refreshData again. When no record is cached,
 * refreshData starts the service or asks it for the selected vehicle's GPS data instead. The
 * gauges are put to sleep in onPause and woken in onResume. onDestroy stops them and unregisters
 * the receiver.
 */
package com.privilin.client.activity.subActivity.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.util.AppUtils;
import com.privilin.client.view.DashBoardView;
import com.privilin.client.view.DisplayItemView;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EnvironmentFragment extends BaseFragment {

	/**
	 * Saved in onAttach; used to start the service and to register and unregister the receiver.
	 */
	private Activity activity;

	View rootView;

	DashBoardView  waterTempView;

	DashBoardView waterAirView;

	DashBoardView amountView;

	DashBoardView longOilView;

	DisplayItemView waterTempItem;

	DisplayItemView inAirTempItem;

	DisplayItemView airAmountItem;

	DisplayItemView longOilItem;


	TextView updateTimeView;
	
	/**
	 * 车辆状态信息
	 */
	RefreshReceiver refreshReceiver;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_envirn_layout, null);
		// Nulling the fields first makes bindViews look up every view again in the newly inflated
		// root, because bindViews only fills fields that are still null.
		waterTempView = waterAirView = amountView = longOilView = null;
		waterTempItem = inAirTempItem = airAmountItem = longOilItem = null;
		updateTimeView = null;
		bindViews();
		refreshData();
		// Runs after the first refreshData, so the initial render comes from cached state. It does
		// nothing if a receiver already exists.
		registerReceiver();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Exceptions are caught and logged, so any gauge after the one that throws is left
		// unchanged.
		try {
			waterTempView.setIsSleep(true);
			waterAirView.setIsSleep(true);
			amountView.setIsSleep(true);
			longOilView.setIsSleep(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			waterTempView.setIsSleep(false);
			waterAirView.setIsSleep(false);
			amountView.setIsSleep(false);
			longOilView.setIsSleep(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void registerReceiver() {
		if (refreshReceiver == null) {
			refreshReceiver = new RefreshReceiver();
			WebSokectService.registerDataReceiver(refreshReceiver,activity);
		}
	}

	// 初始化变量
	public void bindViews() {
		if (rootView != null) {
			if (waterTempView == null) {
				waterTempView = (DashBoardView) rootView
						.findViewById(R.id.dash_board_water_temp_view);
			}
			if (waterAirView == null) {
				waterAirView = (DashBoardView) rootView
						.findViewById(R.id.dash_board_airin_view);
			}
			if (amountView == null) {
				amountView = (DashBoardView) rootView
						.findViewById(R.id.dash_board_air_amount);
			}
			if (longOilView == null) {
				longOilView = (DashBoardView) rootView
						.findViewById(R.id.dash_board_longoill_reviceboard);
			}

			if (waterTempItem == null) {
				waterTempItem = (DisplayItemView) rootView
						.findViewById(R.id.item_water_temp);
			}
			if (inAirTempItem == null) {
				inAirTempItem = (DisplayItemView) rootView
						.findViewById(R.id.item_in_air_temp);
			}
			if (airAmountItem == null) {
				airAmountItem = (DisplayItemView) rootView
						.findViewById(R.id.item_air_amount);
			}
			if (longOilItem == null) {
				longOilItem = (DisplayItemView) rootView
						.findViewById(R.id.item_long_oil_rev);
			}
			
			if (updateTimeView==null) {
				updateTimeView = (TextView) rootView.findViewById(R.id.update_time_tv);
			}
		}
	}

	/**
	 * 刷新ui
	 */
	public void refreshData() {

		GBossDataBuff.OBDInfo obdInfo;
		if (AppState.lastGpsInfo != null) {
			GBossDataBuff.GpsBaseInfo baseInfo = AppState.lastGpsInfo.getBaseInfo();
			if (baseInfo!=null) {
				boolean isGPSOpen = true;
				List<Integer> statusList = null;
				try {
					statusList = baseInfo.getStatusList();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A 33 anywhere ends the scan with isGPSOpen true, while a 23 sets it false unless
				// a later 33 follows. For example, [23, 33] gives true and [23] gives false. An
				// empty or missing list keeps the default of true.
				if (statusList != null && !statusList.isEmpty()) {
					for (Integer integer : statusList) {
						if (integer == 33) {
							isGPSOpen = true;
							break;
						}
						if (integer == 23) {
							isGPSOpen = false;
						}
					}
				}
				obdInfo = baseInfo.getObdInfo();
				if (obdInfo != null) {
					double waterT = 0;
					// When isGPSOpen is false the value stays 0, so both the gauge and the item
					// show zero instead of the reading.
					if (isGPSOpen) {
						waterT = obdInfo.getWaterTemperature();
					}
					// The reading is mapped onto a 0-180 gauge range with integer arithmetic. For
					// example, a water temperature of 90 gives 90*180/120 = 135.
					waterTempView.setTargetValue((int) waterT * 180 / 120);
					waterTempItem.setItemValue(waterT + "");

					double amountD = 0;
					if (isGPSOpen) {
						amountD = obdInfo.getAirDischange();
					}
					// A value of 4200 maps to 180 on the gauge. For example, 2100 gives 90.
					amountView.setTargetValue((int) (amountD * 180 / 4200));
					airAmountItem.setItemValue(amountD + "");
					// 1度为1/10，图表显示1-100需要除以10
					longOilView.setTargetValue((int) AppUtils.round(obdInfo
							.getReviseOil() / 10.0).doubleValue());
					// Unlike the other three readings, this value is shown whatever isGPSOpen is.
					// The item shows the rounded tenth and the gauge gets its integer part.
					longOilItem.setItemValue(AppUtils.round(obdInfo.getReviseOil() / 10.0)+ "");

					double inaireT = 0;
					
					if (isGPSOpen) {
						inaireT = obdInfo.getIntakeAirTemperature();
					}
					waterAirView.setTargetValue((int) (inaireT * 180 / 120));
					inAirTempItem.setItemValue(inaireT + "");
				}
			}
				
		}else{
			// With no cached record, no view is updated: the service is started if it is absent,
			// otherwise it is asked for the selected vehicle's GPS data.
			WebSokectService service = WebSokectService.getInstance();
			if (service==null) {
				WebSokectService.start(activity);
			}else {
				String selectCall = AppState.getSelectedVehicle().getCallLetter();
				if (!TextUtils.isEmpty(selectCall)) {
					service.requestGpsInfo(selectCall);
				}
			}
		}
		
		// The time stamp is written on every call, including the path where no data was rendered.
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		updateTimeView.setText("更新时间："+simpleDateFormat.format(date));
	}

	/**
	 * Registered through WebSokectService; each broadcast runs refreshData again, whatever the
	 * intent contains.
	 */
	class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			refreshData();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			waterTempView.setRunningFlag(false);
			waterAirView.setRunningFlag(false);
			amountView.setRunningFlag(false);
			longOilView.setRunningFlag(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unregistered from the activity saved in onAttach; a failure is only logged.
		if (refreshReceiver != null) {
			try {
				activity.unregisterReceiver(refreshReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
}
