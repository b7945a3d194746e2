/*
 * Handles taps in the pinned-header city list. A tap on a city row packs that city's ids, name and
 * weather code into an Intent, finishes the city-selection activity and sets its exit animation.
 * Header taps do nothing.
 */
package com.privilin.client.aiba.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privilin.client.aiba.widget.PinnedHeaderListView;
import com.privilin.moofun.R;

class CityListItemClickListener extends PinnedHeaderListView.PinnedHeaderClickListener
{
    final AiBaSelectCityActivity activity;

    CityListItemClickListener(AiBaSelectCityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onChildClick(AdapterView<?> adapterview, View view, int i, int j, long l)
    {
        // Sections 0 and 1 return with no result. Otherwise i is the section index into letterList
        // and j is the row within that section.
        if(i == 0 || i == 1)
            return;
        // Each lookup takes letterList.get(i) as the section key, gets that key's list from
        // cityMap, then takes row j.
        String cityId = activity.cityMap.get(activity.letterList.get(i)).get(j).getCityId();
        String provinceId = activity.cityMap.get(activity.letterList.get(i)).get(j).getProvinceId();
        String cityName = activity.cityMap.get(activity.letterList.get(i)).get(j).getName();
        String weatherCode = activity.cityMap.get(activity.letterList.get(i)).get(j).getWeatherCode();
        Intent intent = new Intent();
        intent.putExtra("cId", cityId);
        intent.putExtra("pId", provinceId);
        intent.putExtra("cName", cityName);
        intent.putExtra("cCode", weatherCode);
        // The caller receives the chosen city.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // This is called right after finish() so these two animations are used for the exit
        // transition.
        activity.overridePendingTransition(R.anim.retain, R.anim.push_bottom_out);
    }

    @Override
    public void onHeaderClick(AdapterView<?> adapterview, View view, int i, long l)
    {
    }
}
