package com.privilin.client.activity;

import android.app.Activity;

import java.util.Timer;

/**
 * Exits the app shortly after the given screen opens, so that it can show first.
 */
class ExitScheduler {

	final Activity activity;

	ExitScheduler(Activity activity) {
		this.activity = activity;
		new Timer().schedule(new OwnerTimerTask(this), 300);
	}
}
