/*
 * Orders LazyViewPager.PageItemInfo entries by ascending position; positions 2 and 5 compare as
 * -3.
 */
package com.privilin.client.aiba.widget;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator<LazyViewPager.PageItemInfo> {
	@Override
	public int compare(LazyViewPager.PageItemInfo lhs, LazyViewPager.PageItemInfo rhs) {
		return lhs.position - rhs.position;
	}
}
