/*
 * Turns a tap in a call dialog into a phone call: the click is reported to the NBS event trace,
 * the dialog closes, and a CallRunnable built from this listener dials the stored number.
 */
package com.privilin.client.activity;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CallClickListener implements View.OnClickListener {

	final MainActivity activity;
	final Dialog dialog;
	final String number;

	CallClickListener(MainActivity activity, Dialog dialog, String number) {
		this.activity = activity;
		this.dialog = dialog;
		this.number = number;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		dialog.dismiss();
		// The Handler is bound to the clicking thread's looper, and dialling waits 500 ms after
		// the dismiss.
		new Handler().postDelayed(new CallRunnable(this), 500);
	}
}
