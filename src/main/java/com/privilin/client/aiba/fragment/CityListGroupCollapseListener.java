/*
 * Clears the groupExpanded flag at the collapsed group's index, so the array must cover every
 * group index.
 */
package com.privilin.client.aiba.fragment;

import android.widget.ExpandableListView;

class CityListGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final FragmentCityList cityList;

	CityListGroupCollapseListener(FragmentCityList fragment) {
		cityList = fragment;
	}

	@Override public void onGroupCollapse(int groudPosition) {
		cityList.groupExpanded[groudPosition] = false;
	}
}
