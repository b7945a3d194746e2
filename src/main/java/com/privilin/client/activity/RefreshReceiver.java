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
		// gets refresh(true).
		if (activity.commandSendFragment != null) {
			activity.commandSendFragment.refresh();
		}
		if (activity.infomationFragment != null) {
			activity.infomationFragment.refresh();
		}
		if (activity.carPositionFragment != null) {
			activity.carPositionFragment.refresh(true);
		}
		if (activity.examinationFragment != null) {
			activity.examinationFragment.refresh();
		}
	}
}
