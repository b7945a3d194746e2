/*
 * Runnable that calls refreshPinnedShadow on its list view, so that refresh can be posted to run
 * later.
 */
package com.privilin.client.view;

class PinnedRefreshRunnable implements Runnable {
	final PinnedSectionListView listView;

	PinnedRefreshRunnable(PinnedSectionListView listView) {
		this.listView = listView;
	}

	public void run() {
		listView.refreshPinnedShadow();
	}
}
