/*
 * Button handler for the service dialog. It reports the click to NBSEventTrace and dismisses the
 * dialog. Calling dismiss() does not fire the dialog's OnCancelListener, so CancelListener's
 * preference write does not run on this path.
 */
package com.privilin.client.aiba.presenter.impl;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DismissClickListener implements View.OnClickListener {
	
	final LoginPresenter presenter;
	final Dialog dialog;
	
	DismissClickListener(LoginPresenter presenter,Dialog dialog) {
		this.presenter = presenter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		dialog.dismiss();
	}
}
