/*
 * Runs a place-suggestion search for the text typed into the car position fragment's search box,
 * and turns off vehicle following after every edit. An AtomicBoolean tag holding true on the box
 * marks the next change as made by code. That one change is skipped and the tag cleared, which
 * lets SuggestionItemClickListener fill in a chosen suggestion without searching again.
 */
package com.privilin.client.activity.maintab;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.privilin.client.appengine.session.AppState;

import java.util.concurrent.atomic.AtomicBoolean;

class SearchTextWatcher implements TextWatcher {

  final MainCarPositionFragment fragment;

  SearchTextWatcher(MainCarPositionFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
      System.out.println("text onchangder" + s);
      // 如果当前edittext有tag,表示为不触发搜索
      if (fragment.searchEdit.getTag() != null && ((AtomicBoolean) fragment.searchEdit.getTag()).get() == true) {
          fragment.searchEdit.setTag(null); // 取出后设为null
      } else {
          // 正常情况下这里可以进行查询
          String keyWord = s.toString();
          // Any non-empty text starts a search; clearing the box starts none.
          if (keyWord.length() >= 1) {
              // 确定城市
              String city = "";
              // City order: AppState.selectedCity, then AppState.currentCity, then the fragment's
              // currentCity, or an empty string if all are empty.
              if (!TextUtils.isEmpty(AppState.selectedCity)) {
                  city = AppState.selectedCity;
              } else if (!TextUtils.isEmpty(AppState.currentCity)) {
                  city = AppState.currentCity;
              } else if (!TextUtils.isEmpty(fragment.currentCity)) {
                  city = fragment.currentCity;
              }
              int i = fragment.poiSearch.suggestionSearch(keyWord, city);
              System.out.println(i);
          }
      }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
      // This runs on every change, including the one that skipped the search.
      fragment.setFollowVehicle(false);
  }
}
