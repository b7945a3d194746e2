package com.privilin.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

	final MainActivity activity;

	RefreshReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A fragment may not exist yet. Only created ones are refreshed, and the position fragment
		// reloads its vehicle info.
		if (activity.commandSendFragment != null) {
			activity.commandSendFragment.refresh();
		}
		if (activity.infomationFragment != null) {
			activity.infomationFragment.refreshTabs();
		}
		if (activity.carPositionFragment != null) {
			activity.carPositionFragment.loadVehicleInfo(true);
		}
		if (activity.examinationFragment != null) {
			activity.examinationFragment.refresh();
		}
	}
}
