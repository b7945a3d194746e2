/*
 * Filters cities by name as the search text changes and switches between the grouped province list
 * and a flat list of results.
 */
package com.privilin.client.aiba.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.privilin.client.aiba.model.MapModel;

import java.util.List;

class CityListSearchWatcher implements TextWatcher {
	final FragmentCityList cityList;

	CityListSearchWatcher(FragmentCityList fragment) {
		cityList = fragment;
	}

	@Override public void afterTextChanged(Editable editable) {
		// Empty text only swaps the views back, and searchResults keeps its old entries until the
		// next non-empty search clears it.
		if (editable.toString().equals("")) {
			cityList.searchListView.setVisibility(View.GONE);
			cityList.expandableListView.setVisibility(View.VISIBLE);
			return;
		} else {
			cityList.searchResults.clear();
			// Groups are walked by index up to provinces.size(), so childrenByGroup must hold a
			// list for each province index.
			for (int i = 0; i < cityList.provinces.size(); i++) {
				List<MapModel> groupCities = (List<MapModel>) cityList.childrenByGroup.get(i);
				if (groupCities.size() > 0) {
					for (MapModel city : groupCities) {
						if (city.getName().contains(editable)) {
							boolean isNew = true;
							// Names are matched across all groups, so if two provinces both list a
							// city with the same name, only the first one found is kept.
							for (MapModel item : cityList.searchResults) {
								if (item.getName().equals(city.getName())) {
									isNew = false;
									break;
								}
							}
							if (isNew) {
								cityList.searchResults.add(city);
							} else {
								// a duplicate name is skipped and the search in this group goes on
								continue;
							}
						}
					}
				}
			}

			cityList.searchAdapter.notifyDataSetChanged();
			cityList.searchListView.setVisibility(View.VISIBLE);
			cityList.expandableListView.setVisibility(View.GONE);
		}
	}

	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
