package com.privilin.client.activity;

import java.util.TimerTask;

class ResetCounterTask extends TimerTask {

	final MainActivity activity;

	ResetCounterTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs on the main thread and restarts the back-press count at zero.
		activity.backPressCount = 0;
	}
}
