/*
 * Scroll listener for a PinnedSectionListView: it forwards every event to the list's external
 * listener when one is set, then on each scroll pins a section header over the top of the list or
 * clears it.
 */
package com.privilin.client.view;

import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedScrollListener implements android.widget.AbsListView.OnScrollListener {
	final PinnedSectionListView listView;

	PinnedScrollListener(PinnedSectionListView listView) {
		this.listView = listView;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listView.externalScrollListener != null)
			listView.externalScrollListener.onScrollStateChanged(view, scrollState);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (listView.externalScrollListener != null)
			listView.externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		ListAdapter adapter = listView.getAdapter();
		// No adapter or no visible rows means nothing to pin; it also ensures getChildAt(0) below
		// has a child.
		if (adapter == null || visibleItemCount == 0)
			return;
		boolean sectAtViewOffset0 = PinnedSectionListView.isPinnedViewType(adapter, adapter.getItemViewType(firstVisibleItem));
		// A pinned-type row sitting exactly at the top padding needs no overlay; once it has
		// scrolled partly off, it is pinned itself.
		if (sectAtViewOffset0)
			if (listView.getChildAt(0).getTop() == listView.getPaddingTop())
				listView.clearPinnedShadow();
			else
				listView.pinSection(firstVisibleItem, firstVisibleItem, visibleItemCount);
		else
		{
			int section = listView.findSectionPosition(firstVisibleItem);
			// A result of -1 is treated as no section to pin.
			if (section > -1)
				listView.pinSection(section, firstVisibleItem, visibleItemCount);
			else
				listView.clearPinnedShadow();
		}
	}
}
