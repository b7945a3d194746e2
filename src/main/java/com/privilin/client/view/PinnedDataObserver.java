/*
 * Adapter observer that calls refreshPinnedShadow on its PinnedSectionListView both when the data
 * changes and when it is invalidated.
 */
package com.privilin.client.view;

import android.database.DataSetObserver;

class PinnedDataObserver extends DataSetObserver {
	final PinnedSectionListView listView;

	PinnedDataObserver(PinnedSectionListView listView) {
		this.listView = listView;
	}

	public void onChanged() {
		listView.refreshPinnedShadow();
	}

	public void onInvalidated() {
		listView.refreshPinnedShadow();
	}
}
