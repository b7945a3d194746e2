/*
 * Turns any broadcast it receives into what=10005 on the activity's uiHandler, which MainHandler
 * maps to refreshCommandFragment; the intent's contents are not read.
 */
package com.privilin.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MessageReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.uiHandler.sendEmptyMessage(10005);
	}
}
