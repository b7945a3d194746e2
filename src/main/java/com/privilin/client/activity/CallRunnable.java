/*
 * Dials the number held by the CallClickListener that posted it, using the application-wide SysApp
 * context instead of an activity.
 */
package com.privilin.client.activity;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.util.AppUtils;

class CallRunnable implements Runnable {

	final CallClickListener listener;

	CallRunnable(CallClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		AppUtils.callPhone(SysApp.instance, listener.number);
	}
}
