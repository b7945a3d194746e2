/*
 * Dials a fixed hotline number, using the activity of the CallHotlineClickListener that posted it
 * as the context.
 */
package com.privilin.client.activity;

import com.privilin.client.util.AppUtils;

class DialRunnable implements Runnable {

	final CallHotlineClickListener listener;

	DialRunnable(CallHotlineClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		AppUtils.callPhone(listener.activity, "000-00000000");
	}
}
