/*
 * Click listener for the first choice of a ChoiceDialog: it records the click with NBSEventTrace,
 * dismisses the dialog, then calls the map activity's onFirstDialogChoice.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.privilin.client.aiba.widget.ChoiceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MapFirstChoiceListener implements View.OnClickListener {
	final AiBaFourSMapActivity activity;
	final ChoiceDialog dialog;

	MapFirstChoiceListener(AiBaFourSMapActivity activity, ChoiceDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		this.dialog.dismiss();
		this.activity.onFirstDialogChoice();
	}
}
