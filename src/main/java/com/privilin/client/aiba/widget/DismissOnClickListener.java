/*
 * Click listener for the default button of AlertDialogBuilder. It closes the dialog only while the
 * builder's dismissOnClick flag is true, and does nothing else.
 */
package com.privilin.client.aiba.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DismissOnClickListener implements View.OnClickListener {

	final AlertDialogBuilder dialog;

	DismissOnClickListener(AlertDialogBuilder dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
NBSEventTrace.onClickEvent(v);
		if(dialog.dismissOnClick)
			dialog.dialog.dismiss();
	}

}
