/*
 * Click listener for the second choice of a ChoiceDialog: it records the click with NBSEventTrace,
 * dismisses the dialog, then calls the map activity's onSecondDialogChoice.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.privilin.client.aiba.widget.ChoiceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MapSecondChoiceListener implements View.OnClickListener {
	final AiBaFourSMapActivity activity;
	final ChoiceDialog dialog;

	MapSecondChoiceListener(AiBaFourSMapActivity activity, ChoiceDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		this.dialog.dismiss();
		this.activity.onSecondDialogChoice();
	}
}
