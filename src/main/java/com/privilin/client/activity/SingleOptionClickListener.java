/*
 * Calls the single number shown in a ChoiceDialog through the activity's callPhone, then closes
 * the dialog. The call starts before the dismiss.
 */
package com.privilin.client.activity;

import android.view.View;

import com.privilin.client.aiba.widget.ChoiceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SingleOptionClickListener implements View.OnClickListener {
	
	final BaseActivity activity;
	final String option;
	final ChoiceDialog dialog;

	SingleOptionClickListener(BaseActivity activity, String option, ChoiceDialog dialog) {
		this.activity = activity;
		this.option = option;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		activity.callPhone(option);
		dialog.dismiss();
	}
}
