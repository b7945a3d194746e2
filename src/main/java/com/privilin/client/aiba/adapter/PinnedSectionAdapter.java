/*
 * Flattens sections into one list of rows, each section taking a header row followed by
 * computeSectionSize items. The final getCount, getView, getItem, getItemId and getItemViewType
 * map a flat position back to a section and an index within it, then call the abstract per-section
 * methods. With section sizes 2 and 3, positions 0 and 3 are headers, 1-2 are items 0-1 of section
 * 0, and 4-6 are items 0-2 of section 1. Subclasses must call notifyDataSetChanged or
 * notifyDataSetInvalidated after changing data, since counts and lookups stay cached until then.
 */
package com.privilin.client.aiba.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privilin.client.aiba.widget.PinnedHeaderListView;

/**
 * Base adapter for a list split into sections, each section starting with a
 * header row. Section lookups, in-section positions and section sizes are
 * cached until the data set changes.
 */
public abstract class PinnedSectionAdapter extends BaseAdapter implements
		PinnedHeaderListView.PinnedSectionProvider {
	/**
	 * These are the default view types: items use 0, and headers report getHeaderViewTypeCount()
	 * plus 0, which is 1. The two therefore never collide within a getViewTypeCount() of 2.
	 */
	private static int sectionHeaderViewType = 0;
	private static int itemViewType = 0;

	/**
	 * The section and in-section caches are keyed by flat position, and the size cache by section
	 * number. A value of -1 in either counter means not yet computed.
	 */
	private SparseArray<Integer> sectionCache = new SparseArray<Integer>();
	private SparseArray<Integer> positionCache = new SparseArray<Integer>();
	private SparseArray<Integer> sectionSizeCache = new SparseArray<Integer>();
	private int cachedCount = -1;
	private int cachedSectionCount = -1;

	@Override
	public void notifyDataSetChanged() {
		// The caches are cleared before super notifies observers, so the list's follow-up getCount
		// and getView calls recompute from the new data.
		sectionCache.clear();
		positionCache.clear();
		sectionSizeCache.clear();
		cachedCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		sectionCache.clear();
		positionCache.clear();
		sectionSizeCache.clear();
		cachedCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetInvalidated();
	}

	public abstract int computeSectionCount();

	public abstract int computeSectionSize(int section);

	private int getSectionCount() {
		if (cachedSectionCount >= 0) {
			return cachedSectionCount;
		}
		cachedSectionCount = computeSectionCount();
		return cachedSectionCount;
	}

	private int getSectionSize(int position) {
		Integer size = sectionSizeCache.get(position);
		if (size != null) {
			return size;
		}
		size = computeSectionSize(position);
		sectionSizeCache.put(position, size);
		return size;
	}

	public abstract View getItemView(int position, int indexInSection,
			View convertView, ViewGroup parent);

	public abstract Object getItemData(int position, int indexInSection);

	@Override
	public abstract View getHeaderView(int position, View convertView,
			ViewGroup parent);

	public abstract long getItemIdFor(int position, int indexInSection);

	public int getItemViewTypeFor(int position, int indexInSection) {
		return itemViewType;
	}

	public int getHeaderViewTypeCount() {
		return 1;
	}

	@Override
	public int getSectionHeaderViewType(int position) {
		return sectionHeaderViewType;
	}

	public int getItemViewTypeCount() {
		return 1;
	}

	@Override
	public final int getCount() {
		if (cachedCount >= 0) {
			return cachedCount;
		}
		// every section contributes its header row plus its items
		int total = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// For section sizes 2 and 3 the total is 3 + 4 = 7 rows.
			total += getSectionSize(i) + 1;
		}
		cachedCount = total;
		return cachedCount;
	}

	@Override
	public final Object getItem(int position) {
		int section = getSectionForPosition(position);
		return getItemData(section, getPositionInSection(position));
	}

	@Override
	public final long getItemId(int position) {
		int section = getSectionForPosition(position);
		return getItemIdFor(section, getPositionInSection(position));
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return isSectionHeader(position) ? getHeaderView(
				getSectionForPosition(position), convertView, parent)
				: getItemView(getSectionForPosition(position),
				getPositionInSection(position), convertView,
				parent);
	}

	@Override
	public final int getItemViewType(int position) {
		return isSectionHeader(position) ? getHeaderViewTypeCount()
				+ getSectionHeaderViewType(getSectionForPosition(position))
				: getItemViewTypeFor(getSectionForPosition(position),
				getPositionInSection(position));
	}

	@Override
	public final int getViewTypeCount() {
		return getHeaderViewTypeCount() + getItemViewTypeCount();
	}

	@Override
	public final boolean isSectionHeader(int position) {
		// Walks the section starts without caching. A negative position, or one at or past
		// getCount(), returns false.
		int sectionStart = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			if (position == sectionStart) {
				return true;
			} else if (position < sectionStart) {
				return false;
			} else {
				sectionStart = sectionStart + getSectionSize(i) + 1;
			}
		}
		return false;
	}

	@Override
	public final int getSectionForPosition(int position) {
		Integer section = sectionCache.get(position);
		if (section != null) {
			return section;
		}
		int s = 0;
		int sectionStart = 0;
		while (s < getSectionCount()) {
			int nextSectionStart = sectionStart + getSectionSize(s) + 1;
			if (position >= sectionStart && position < nextSectionStart) {
				sectionCache.put(position, s);
				return s;
			}
			sectionStart = nextSectionStart;
			s++;
		}
		// Out-of-range positions fall back to section 0 and are not cached.
		return 0;
	}

	public int getPositionInSection(int position) {
		Integer posInSection = positionCache.get(position);
		if (posInSection != null) {
			return posInSection;
		}
		int s = 0;
		int sectionStart = 0;
		while (s < getSectionCount()) {
			int nextSectionStart = sectionStart + getSectionSize(s) + 1;
			if (position >= sectionStart && position < nextSectionStart) {
				// A header gives -1 and the first item gives 0; for example, position 4 with
				// section start 3 gives 0.
				int val = position - sectionStart - 1;
				positionCache.put(position, val);
				return val;
			}
			sectionStart = nextSectionStart;
			s++;
		}
		return 0;
	}

}
