/*
 * Dismisses whatever dialog the activity's dialog field holds at click time, not one captured when
 * the listener was built.
 */
package com.privilin.client.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DismissClickListener implements View.OnClickListener {

	final BaseActivity activity;

	DismissClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		activity.dialog.dismiss();
	}
}
