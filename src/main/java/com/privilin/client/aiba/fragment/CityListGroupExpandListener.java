/*
 * Sets the groupExpanded flag when the list expands a group, as the counterpart of the collapse
 * listener.
 */
package com.privilin.client.aiba.fragment;

import android.widget.ExpandableListView;

class CityListGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final FragmentCityList cityList;

	CityListGroupExpandListener(FragmentCityList fragment) {
		cityList = fragment;
	}

	@Override public void onGroupExpand(int count) {
		cityList.groupExpanded[count] = true;
	}
}
