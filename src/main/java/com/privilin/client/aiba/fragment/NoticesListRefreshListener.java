package com.privilin.client.aiba.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class NoticesListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final NoticesListFragment noticesFragment;

	NoticesListRefreshListener(NoticesListFragment fragment) {
		noticesFragment = fragment;
	}

	@Override
	public void onRefresh() {
		// lastPushTime is reset to "0" before loading, unlike load-more, which keeps the current
		// id.
		noticesFragment.lastPushTime = "0";
		noticesFragment.loadNotices();
	}
}
