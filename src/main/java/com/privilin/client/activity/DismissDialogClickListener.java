/*
 * Dismisses the dialog passed in at construction when its view is clicked, after the NBS click
 * trace; the activity reference is kept, but this method does not read it.
 */
package com.privilin.client.activity;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DismissDialogClickListener implements View.OnClickListener {

	final MainActivity activity;
	final Dialog dialog;

	DismissDialogClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		dialog.dismiss();
	}
}
