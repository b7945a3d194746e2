/*
 * Handles a tap on a search suggestion: it records the suggestion, hides the list, writes the key
 * into the search box without starting a new search, and 50 ms later geocodes it through
 * GeocodeRunnable.
 */
package com.privilin.client.activity.maintab;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.concurrent.atomic.AtomicBoolean;

class SuggestionItemClickListener implements OnItemClickListener {


  final MainCarPositionFragment fragment;

  SuggestionItemClickListener(MainCarPositionFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      fragment.selectedSuggestion = fragment.lastSuggestionResult.getSuggestion(position);
      fragment.suggestionList.setVisibility(View.GONE);
      // The tag must be set before setText so that SearchTextWatcher skips the change setText
      // causes.
      fragment.searchEdit.setTag(new AtomicBoolean(true));
      
      fragment.searchEdit.setText(fragment.selectedSuggestion.key);
      fragment.searchEdit.setSelection(fragment.selectedSuggestion.key.length());
      // geocode根据地址查询经纬度
      fragment.uiHandler.postDelayed(new GeocodeRunnable(this), 50);
  }
}
