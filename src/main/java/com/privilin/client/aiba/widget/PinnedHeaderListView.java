/*
 * Connects the index-based PinnedSectionProvider to PinnedSectionListView's pinning and to item
 * clicks. Both paths first account for list header and footer views. They shift positions down by
 * the header count and bound them by the adapter count minus headers and footers. They also find
 * the provider even when ListView has wrapped the adapter.
 */
package com.privilin.client.aiba.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.privilin.client.view.PinnedSectionListView;

/**
 * Section list whose adapter, a PinnedSectionProvider, tells header rows by position; the header of
 * the section at the top stays pinned as in PinnedSectionListView.
 */
public class PinnedHeaderListView extends PinnedSectionListView {

    public interface PinnedSectionProvider {
        View getHeaderView(int section, View convertView, ViewGroup parent);

        int getSectionHeaderViewType(int section);

        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        int getPositionInSection(int position);
    }

    /**
     * Turns an item click into a header click or a child click with its section and place in it.
     */
    public static abstract class PinnedHeaderClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            ListView list = (ListView) parent;
            PinnedSectionProvider provider = providerOf(list.getAdapter());
            int position = rawPosition - list.getHeaderViewsCount();
            // Clicks on list header or footer views fall outside the range and are dropped, as are
            // all clicks when the adapter is not a provider. With one header view, raw position 0
            // becomes -1 and is ignored, and raw position 1 becomes provider position 0.
            if (provider == null || position < 0 || position >= list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount()) {
                return;
            }
            // The section is looked up for header rows too, so onHeaderClick gets the section that
            // the header starts.
            int section = provider.getSectionForPosition(position);
            if (provider.isSectionHeader(position)) {
                onHeaderClick(parent, view, section, id);
            } else {
                onChildClick(parent, view, section, provider.getPositionInSection(position), id);
            }
        }

        public abstract void onChildClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onHeaderClick(AdapterView<?> parent, View view, int section, long id);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once header or footer views are added,
     * so the wrapper is opened to reach the app's adapter. Any adapter that is not a provider
     * gives null.
     */
    static PinnedSectionProvider providerOf(ListAdapter adapter) {
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionProvider ? (PinnedSectionProvider) adapter : null;
    }

    @Override
    protected boolean isPinnedPosition(int position) {
        PinnedSectionProvider provider = providerOf(getAdapter());
        int p = position - getHeaderViewsCount();
        // Only provider rows that are section headers pin. getCount here includes header and
        // footer views, which is why both are subtracted.
        return provider != null && p >= 0 && p < getCount() - getHeaderViewsCount() - getFooterViewsCount()
                && provider.isSectionHeader(p);
    }
}
