/*
 * Filters the offline city list as the user types. After each edit, empty trimmed text restores
 * the full city list; any other text shows the search results, and the hint view appears only when
 * the search finds nothing.
 */
package com.privilin.client.activity.subActivity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.privilin.moofun.R;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher {

    final OfflineManagerActivity activity;

    SearchTextWatcher(final OfflineManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String charSequence = editable.toString().trim();
        // Whitespace-only input is empty once trimmed, so it brings back all of
        // activity.cityItems.
        if (TextUtils.isEmpty(charSequence)) {
            activity.cityAdapter.setCityItems(activity.cityItems);
            activity.cityView.findViewById(R.id.hint_text).setVisibility(View.GONE);
        } else {
            ArrayList<OfflineManagerActivity.CityItem> list = activity.searchCities(charSequence);
            activity.cityAdapter.setCityItems(list);
            // For input "zz" with no matching city, the list becomes empty and hint_text becomes
            // visible.
            if (list.isEmpty()) {
                activity.cityView.findViewById(R.id.hint_text).setVisibility(View.VISIBLE);
            } else {
                activity.cityView.findViewById(R.id.hint_text).setVisibility(View.GONE);
            }
        }
    }
}
