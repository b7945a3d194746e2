/*
 * Click listener for the notices list that only records the click with the instrumentation event
 * trace.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NoticesListNoOpClickListener implements View.OnClickListener {
	final NoticesListFragment noticesFragment;

	NoticesListNoOpClickListener(NoticesListFragment fragment) {
		noticesFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
	}
}
