package com.privilin.client.aiba.fragment;

import com.privilin.client.aiba.widget.RefreshLayout;

class NoticesListLoadMoreListener implements RefreshLayout.OnLoadMoreListener {
	final NoticesListFragment noticesFragment;

	NoticesListLoadMoreListener(NoticesListFragment fragment) {
		noticesFragment = fragment;
	}

	@Override
	public void onLoadMore() {
		// lastPushTime is left as it is, so loading continues from the current id.
		noticesFragment.loadNotices();
	}
}
