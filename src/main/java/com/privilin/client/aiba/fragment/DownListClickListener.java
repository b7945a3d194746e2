/*
 * Click listener for the download list that only records the click with the instrumentation event
 * trace.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DownListClickListener implements View.OnClickListener {
	final FragmentDownList downList;

	DownListClickListener(FragmentDownList fragment) {
		downList = fragment;
	}

	@Override public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
	}
}
