/*
 * Closes the dialog it was built with when its view is clicked, after reporting the click to the
 * NBS event trace; it changes nothing else.
 */
package com.privilin.client.activity;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CancelClickListener implements View.OnClickListener {

	final MainActivity activity;
	final Dialog dialog;

	CancelClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		dialog.dismiss();
	}
}
