/*
 * Records the click for tracing and then scrolls the notices list back to its first item.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NoticesListClickListener implements View.OnClickListener {
	final NoticesListFragment noticesFragment;

	NoticesListClickListener(NoticesListFragment fragment) {
		noticesFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		noticesFragment.listView.setSelection(0);
	}
}
