/*
 * Keeps at most one province group expanded in the city list and stores the open group in
 * pendingCount, where -1 means no group is open.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class CityListGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final FragmentCityList cityList;

	CityListGroupClickListener(FragmentCityList fragment) {
		cityList = fragment;
	}

	@Override public boolean onGroupClick(ExpandableListView parent, View v, int count, long id) {
		if (cityList.pendingCount == -1) { // 没有展开的情况下高亮
			cityList.expandableListView.expandGroup(count);
			cityList.expandableListView.setSelectedGroup(count);
			cityList.pendingCount = count;
		} else { // 有展开的情况下,判断点击的是否是被展开的
			if (cityList.pendingCount == count) { // 是，就关闭展开
				cityList.expandableListView.collapseGroup(count);
				cityList.pendingCount = -1;
			} else { // 否则，关闭原有的，展开新的
				// For example, with group 2 open, clicking group 5 collapses 2, expands and
				// selects 5, and sets pendingCount to 5.
				cityList.expandableListView.collapseGroup(cityList.pendingCount);
				cityList.expandableListView.expandGroup(count);
				cityList.expandableListView.setSelectedGroup(count);
				cityList.pendingCount = count;
			}
		}
		// Returning true marks the click as handled, so the list's own expand/collapse toggle does
		// not also run.
		return true;
	}
}
