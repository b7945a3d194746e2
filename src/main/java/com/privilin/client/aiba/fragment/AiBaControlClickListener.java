/*
 * Click listener for the control fragment that only reports the click to the instrumentation
 * library's event trace and does nothing else.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AiBaControlClickListener implements View.OnClickListener {
	final AiBaControlFragment controlFragment;

	AiBaControlClickListener(AiBaControlFragment fragment) {
		controlFragment = fragment;
	}

	@Override public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
	}
}
