/*
 * On a tap in the hotline dialog, closes the dialog and schedules a DialRunnable, which reads the
 * activity from this listener.
 */
package com.privilin.client.activity;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CallHotlineClickListener implements View.OnClickListener {

	final MainActivity activity;
	final Dialog dialog;

	CallHotlineClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		dialog.dismiss();
		// Dialling is posted 500 ms later on the clicking thread's looper, after the dialog has
		// been dismissed.
		new Handler().postDelayed(new DialRunnable(this), 500);
	}
}
