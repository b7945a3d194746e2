/*
 * Forwards a download row's action button to the offline manager activity's download listener and
 * picks the event from the state stored on the row.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.privilin.client.aiba.activity.AiBaOffilneManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DownListActionClickListener implements View.OnClickListener {
	final FragmentDownList downList;
	final View anchorView;
	final String itemId;

	DownListActionClickListener(FragmentDownList fragment, View view, String id) {
		downList = fragment;
		anchorView = view;
		itemId = id;
	}

	@Override public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// State 2 sends event 1 and any other state sends event 5. The description must parse as
		// an integer, or parseInt throws.
		int action = 5;
		// the content description carries the item's download state
		if (Integer.parseInt(anchorView.getContentDescription().toString()) == 2) {
			action = 1;
		}
		((AiBaOffilneManager) downList.getActivity()).getDownloadListener().onEvent(action, itemId);
	}
}
