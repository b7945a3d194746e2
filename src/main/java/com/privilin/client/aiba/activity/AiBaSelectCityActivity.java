/*
 * Builds the city picker from the cities in CityDataStore, grouped by the first letter of each
 * key, under two fixed sections. showCities rebuilds letterList and cityMap in place and tells the
 * adapter. It runs on each search keystroke and whenever the city list changes. On a cold start
 * the saved list is shown first, then replaced by the fetched one if that is not empty. A tap
 * returns the city's ids, name and weather code to the caller.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.adapter.CityExpandableAdapter;
import com.privilin.client.aiba.api.ServerApi;
import com.privilin.client.aiba.model.CitySortList;
import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.CityDataStore;
import com.privilin.client.aiba.util.CitySortComparator;
import com.privilin.client.aiba.util.ClientException;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.contactutil.SideBar;
import com.privilin.client.aiba.widget.PinnedHeaderListView;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选择城市: the located city, the hot cities, then the dealer cities by the first letter of their
 * key; the search box narrows the letter groups, the side bar jumps to one. The choice goes back
 * as cId, pId, cName and cCode.
 */
public class AiBaSelectCityActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /** Section keys: 0 is the located city, 1 ("#", the side bar's last letter, which goes to the top) the hot cities. */
    final List<String> letterList = new ArrayList<>();
    /**
     * Shared with the adapter by reference, like letterList, so both are cleared and refilled
     * rather than reassigned.
     */
    final Map<String, List<CitySortList>> cityMap = new HashMap<>();
    PinnedHeaderListView cityListView;
    EditText searchEdit;
    private CityExpandableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_select_city);
        initTitleBar();
        setTitleText("选择城市");
        searchEdit = (EditText) findViewById(R.id.city_search);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(new CitySearchEditorListener(this));
        cityListView = (PinnedHeaderListView) findViewById(R.id.city_list);
        ((SideBar) findViewById(R.id.city_side_bar)).setOnTouchingLetterChangedListener(new CitySideBarListener(this));
        adapter = new CityExpandableAdapter(this, letterList, cityMap, this);
        // Builds the sections from whatever CityDataStore already holds before the adapter is
        // attached.
        showCities("");
        cityListView.setAdapter(adapter);
        cityListView.setOnItemClickListener(new CityListItemClickListener(this));
        // The city list is static, so later visits reuse it and skip both the saved copy and the
        // fetch.
        if (CityDataStore.cityList.isEmpty()) {
            setCities(PrefsUtil.getList("save_city_list"));
            NBSAsyncTaskInstrumentation.executeOnExecutor(new CityLoadTask(), AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void setCities(List<CitySortList> cities) {
        CityDataStore.cityList.clear();
        CityDataStore.cityList.addAll(cities);
        // Sorting here fixes the order in which letter groups first appear in showCities.
        Collections.sort(CityDataStore.cityList, new CitySortComparator());
        // The current search text is reapplied, so a list that arrives late respects what is
        // typed.
        showCities(searchEdit.getText().toString());
    }

    /** Groups the cities whose name or key holds the query under the first letter of their key. */
    private void showCities(String query) {
        letterList.clear();
        cityMap.clear();
        letterList.add("定位");
        letterList.add("#");
        // Each fixed section holds one placeholder row for the adapter to draw.
        cityMap.put("定位", Collections.<CitySortList>singletonList(null));
        cityMap.put("#", Collections.<CitySortList>singletonList(null));
        // Uppercasing affects only Latin letters: "bei" becomes "BEI", which matches the key
        // "Beijing" and puts that city under "B".
        String key = query.trim().toUpperCase(Locale.ENGLISH);
        for (CitySortList city : CityDataStore.cityList) {
            String cityKey = city.getCityKey().trim().toUpperCase(Locale.ENGLISH);
            // An empty query matches every city, so each key needs at least one character for
            // substring below.
            if (!city.getName().contains(key) && !cityKey.startsWith(key)) {
                continue;
            }
            String letter = cityKey.substring(0, 1);
            if (!cityMap.containsKey(letter)) {
                letterList.add(letter);
                cityMap.put(letter, new ArrayList<CitySortList>());
            }
            // Cities join their letter's group in sorted order; a new letter is appended after the
            // groups already made.
            cityMap.get(letter).add(city);
        }
        adapter.notifyDataSetChanged();
    }

    /** The located city's row and the hot city cells. */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (v.getId() == R.id.aiba_current_city) {
            // Nothing is returned when no current city is known or matchCity finds none, so the
            // screen stays open.
            CitySortList city = AppState.currentCity == null || AppState.currentCity.isEmpty()
                    ? null : AppUtils.matchCity(AppState.currentCity);
            if (city != null) {
                returnCity(city.getCityId(), city.getProvinceId(), city.getName(), city.getWeatherCode());
            }
        } else {
            // Hot city cells must carry the city id, province id, name and weather code in tags
            // tag_01 to tag_04, in that order.
            returnCity((String) v.getTag(R.string.tag_01), (String) v.getTag(R.string.tag_02),
                    (String) v.getTag(R.string.tag_03), (String) v.getTag(R.string.tag_04));
        }
    }

    private void returnCity(String cityId, String provinceId, String name, String weatherCode) {
        Intent intent = new Intent();
        intent.putExtra("cId", cityId);
        intent.putExtra("pId", provinceId);
        intent.putExtra("cName", name);
        // AiBaFourSActivity reads cId, pId and cName; cCode is not read there.
        intent.putExtra("cCode", weatherCode);
        setResult(RESULT_OK, intent);
        finish();
        // This slides out to the bottom, reversing the push_bottom_in used when the list opened
        // this screen.
        overridePendingTransition(R.anim.retain, R.anim.push_bottom_out);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filters again on every change to the search text.
        showCities(s.toString());
    }

    /** Fetches the dealer cities (ServerApi caches them for the next start). */
    class CityLoadTask extends AsyncTask<Void, Void, List<CitySortList>> {
        @Override
        protected List<CitySortList> doInBackground(Void... params) {
            try {
                return ServerApi.getCitySortList();
            } catch (ClientException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<CitySortList> cities) {
            // A failed or empty fetch keeps the saved list that is already shown.
            if (cities != null && !cities.isEmpty()) {
                setCities(cities);
            }
        }
    }
}
