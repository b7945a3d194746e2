/*
 * Calls the second of the numbers shown in a ChoiceDialog through the activity's callPhone, then
 * closes that dialog.
 */
package com.privilin.client.activity;

import android.view.View;

import com.privilin.client.aiba.widget.ChoiceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SecondOptionClickListener implements View.OnClickListener {
	
	final BaseActivity activity;
	final String[] options;
	final ChoiceDialog dialog;

	SecondOptionClickListener(BaseActivity activity, String[] options, ChoiceDialog dialog) {
		this.activity = activity;
		this.options = options;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// The options array needs at least two entries, or this read throws and the dialog stays
		// open.
		String number = options[1];
		activity.callPhone(number);
		dialog.dismiss();
	}
}
