/*
 * Handles a pick in the vehicle choice dialog: it selects that vehicle in AppState, then reloads
 * oil data if needed and refreshes the command and car views.
 */
package com.privilin.client.activity;

import android.content.DialogInterface;

import com.privilin.client.appengine.session.AppState;

class ChoiceDialogListener implements
		DialogInterface.OnClickListener {

	final MainActivity activity;

	ChoiceDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The clicked position is used as an index into AppState.vehicleListSnapshot, so the
		// snapshot must list vehicles in the same order as the dialog items.
		dialog.dismiss();

		// 根据点击的车辆重新设置车牌号
		AppState.selectVehicle(AppState.vehicleListSnapshot.get(which),
				activity.getApplicationContext());

		// 重新加载油耗数据
		if (AppState.oilRankDetail == null || !AppState.isOilRankSeen) {
			// Skipped only when rank data exists and was already seen.
			activity.fetchStaticData();
		}
		// This runs after the vehicle switch, so the refresh shows the newly selected car.
		activity.refreshCommandView();
		// 刷新车况
		activity.refreshCarData();
	}
}
