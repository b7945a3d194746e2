/*
 * Finishes the held activity when its view is clicked, after reporting the click to the NBS event
 * trace.
 */
package com.privilin.client.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class FinishClickListener implements View.OnClickListener {

	final BaseActivity activity;

	FinishClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		activity.finish();
	}
}
