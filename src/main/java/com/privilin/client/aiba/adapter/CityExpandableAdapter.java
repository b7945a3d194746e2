/*
 * Feeds a sectioned city picker: section 0 shows the located city, section 1 a grid of hot cities,
 * and each later section the cities filed under one letter. The letters list gives the key for
 * each section index, and cityMap gives the cities under that key, so both are read on every size
 * query and bind. Item views pick one of three layouts from the section alone and keep a holder in
 * the view's tag. Clicks on the located city and on each hot city go to the one listener passed
 * in.
 */
package com.privilin.client.aiba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.privilin.client.aiba.model.CitySortList;
import com.privilin.client.aiba.util.CityDataStore;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

import java.util.List;
import java.util.Map;

public class CityExpandableAdapter extends PinnedSectionAdapter {
    /**
     * Types 0 to 2 map one to one onto the CurrentHolder, HotHolder and ChildHolder classes, and
     * getItemView casts a recycled view's tag by this type.
     */
    final int VIEW_TYPE_COUNT = 3;
    final int VIEW_TYPE_CURRENT = 0;
    final int VIEW_TYPE_HOT = 1;
    final int VIEW_TYPE_CHILD = 2;

    private LayoutInflater inflater;

    private List<String> letters;
    private Map<String, List<CitySortList>> cityMap;
    private View.OnClickListener clickListener;

    @Override
    public Object getItemData(int section, int position) {
        return null;
    }

    @Override
    public long getItemIdFor(int section, int position) {
        return 0;
    }

    @Override
    public int computeSectionCount() {
        return cityMap.size();
    }

    @Override
    public int computeSectionSize(int section) {
        // The section index picks a letter key, which must exist in cityMap or get() returns null
        // and size() fails. Sections 0 and 1 are looked up the same way, so the list under
        // letters.get(1) sets how many hot rows there are, and each of those rows shows the whole
        // grid.
        String letter = letters.get(section);
        return cityMap.get(letter).size();
    }

    @Override
    public int getItemViewTypeFor(int section, int position) {

        int type;
        // Only the section decides the type, so every row of section 0 gets the current-city
        // layout and every row of section 1 gets the hot grid.
        if (section == 0) {//当前定位根据section来设置
            type = VIEW_TYPE_CURRENT;
        } else if (section == 1) {//热门城市根据section来设置
            type = VIEW_TYPE_HOT;
        } else {
            type = VIEW_TYPE_CHILD;
        }
        return type;
    }

    @Override
    public int getHeaderViewTypeCount() {
        return 3;
    }

    public CityExpandableAdapter(Context context, List<String> letters, Map<String, List<CitySortList>> cityMap, View.OnClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        this.letters = letters;
        this.cityMap = cityMap;
        this.clickListener = clickListener;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        View view = null;
        int type = getItemViewTypeFor(section, position);

        CurrentHolder currentHolder = null;
        HotHolder hotHolder = null;
        ChildHolder childHolder = null;

        // A fresh view inflates the layout for its type and stores the matching holder as its tag.
        // A recycled view reuses that tag, which relies on convertView coming from a row of the
        // same type.
        if (convertView == null) {
            switch (type) {
                case VIEW_TYPE_CURRENT:
                    currentHolder = new CurrentHolder();
                    view = inflater.inflate(R.layout.aiba_select_city_listview_current_item, null);
                    currentHolder.currentCity = (TextView) view.findViewById(R.id.aiba_current_city);
                    view.setTag(currentHolder);
                    break;
                case VIEW_TYPE_HOT:
                    hotHolder = new HotHolder();
                    view = inflater.inflate(R.layout.aiba_select_city_listview_hot_item, null);
                    hotHolder.hotGrid = (GridLayout) view.findViewById(R.id.aiba_hot_city);
                    view.setTag(hotHolder);
                    break;
                case VIEW_TYPE_CHILD:
                    childHolder = new ChildHolder();
                    view = inflater.inflate(R.layout.aiba_child_item, null);
                    childHolder.childText = (TextView) view.findViewById(R.id.child_txt);
                    view.setTag(childHolder);
                    break;
            }
        } else {
            view = convertView;
            switch (type) {
                case VIEW_TYPE_CURRENT:
                    currentHolder = (CurrentHolder) view.getTag();
                    break;
                case VIEW_TYPE_HOT:
                    hotHolder = (HotHolder) view.getTag();
                    break;
                case VIEW_TYPE_CHILD:
                    childHolder = (ChildHolder) view.getTag();
                    break;
                default:
                    view = null;
                    break;
            }
        }
        switch (type) {
            case VIEW_TYPE_CURRENT:
                // While AppState.currentCity is null or empty, the row shows a locating
                // placeholder instead.
                currentHolder.currentCity.setText(TextUtils.isEmpty(AppState.currentCity) ? "定位中..." : AppState.currentCity);
                currentHolder.currentCity.setOnClickListener(clickListener);
                break;
            case VIEW_TYPE_HOT:
                // The grid is cleared and rebuilt on every bind, so a recycled row never keeps
                // cells from earlier hot data. Each cell is one inflated view per entry in
                // CityDataStore.hotCities.
                hotHolder.hotGrid.removeAllViewsInLayout();
                for (int i = 0; i < CityDataStore.hotCities.size(); i++) {
                    View v = inflater.inflate(R.layout.aiba_hot_city_view, null);
                    TextView textV = (TextView) v.findViewById(R.id.hot_city);
                    textV.setText(CityDataStore.hotCities.get(i).getName());
                    // City id, province id, name and weather code ride on the cell under four tag
                    // keys, so the shared clickListener can tell from the clicked view alone which
                    // city was tapped.
                    textV.setTag(R.string.tag_01,CityDataStore.hotCities.get(i).getCityId());
                    textV.setTag(R.string.tag_02,CityDataStore.hotCities.get(i).getProvinceId());
                    textV.setTag(R.string.tag_03,CityDataStore.hotCities.get(i).getName());
                    textV.setTag(R.string.tag_04,CityDataStore.hotCities.get(i).getWeatherCode());
                    textV.setOnClickListener(clickListener);
                    hotHolder.hotGrid.addView(v);
                }
                break;
            case VIEW_TYPE_CHILD:
                // Letter rows read the name at position within the list for that section's letter,
                // the same list that computeSectionSize counted.
                childHolder.childText.setText(cityMap.get(letters.get(section)).get(position).getName());
                break;
        }

        return view;
    }

    @Override
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        GroupHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new GroupHolder();
            view = inflater.inflate(R.layout.aiba_child_title_item, null);
            holder.titleText = (TextView) view.findViewById(R.id.alpha);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupHolder) view.getTag();
        }
        // Header titles follow the same split as item types: fixed titles for sections 0 and 1,
        // and the letter itself for every later section.
        if (section == 0) {
            holder.titleText.setText("当前定位的城市");
        } else if (section == 1) {
            holder.titleText.setText("热门城市");
        } else {
            holder.titleText.setText(letters.get(section));
        }
        return view;
    }

    class GroupHolder {
        TextView titleText;
    }

    class ChildHolder {
        TextView childText;
    }

    class CurrentHolder {
        TextView currentCity;
    }

    class HotHolder {
        GridLayout hotGrid;
    }

}
