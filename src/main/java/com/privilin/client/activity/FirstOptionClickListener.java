/*
 * Calls the first of the numbers shown in a ChoiceDialog through the activity's callPhone, then
 * closes that dialog.
 */
package com.privilin.client.activity;

import android.view.View;

import com.privilin.client.aiba.widget.ChoiceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class FirstOptionClickListener implements View.OnClickListener {

	final BaseActivity activity;
	final String[] options;
	final ChoiceDialog dialog;

	FirstOptionClickListener(BaseActivity activity, String[] options,
			ChoiceDialog dialog) {
		this.activity = activity;
		this.options = options;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// The options array must have at least one entry, or this read throws before the dialog is
		// dismissed.
		String number = options[0];
		activity.callPhone(number);
		dialog.dismiss();
	}
}
