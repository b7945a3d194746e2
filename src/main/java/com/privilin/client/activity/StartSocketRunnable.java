/*
 * Starts the web socket service on the application context, but only when no instance exists yet
 * and the car list is visible; otherwise a run does nothing.
 */
package com.privilin.client.activity;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.wbsocket.WebSokectService;

class StartSocketRunnable implements Runnable {

	final MainActivity activity;

	StartSocketRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (WebSokectService.getInstance() == null
				&& AppState.isCarListVisible) {
			WebSokectService.start(activity.getApplicationContext());
		}
	}
}
