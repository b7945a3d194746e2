/*
 * Drives the province list, then the city list it starts, and checks that the chosen city's id and
 * name come back as the province screen's result. Robolectric does not pass results between
 * activities by itself, so the city screen's result is handed to the province screen by hand with
 * receiveResult.
 */
package com.privilin.client.aiba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.moofun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The violation query's city: a province, then one of its cities, handed back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ViolationCityPickerTest {

    @Test
    public void provinceAndCityListsHandTheViolationCityBack() throws Exception {
        AiBaProvinceListActivity provinces = Robolectric.setupActivity(AiBaProvinceListActivity.class);
        ListView list = (ListView) provinces.findViewById(R.id.listview);
        // Finds 广东 by the name each row renders rather than by a fixed index, so the test does not
        // depend on province order. The loop has no upper bound.
        int guangdong = 0;
        while (!"广东".equals(((TextView) list.getAdapter().getView(guangdong, null, list).findViewById(R.id.name)).getText().toString())) {
            guangdong++;
        }
        list.performItemClick(list.getAdapter().getView(guangdong, null, list), guangdong, guangdong);
        Intent asked = shadowOf(provinces).getNextStartedActivity();
        assertEquals("广东", asked.getStringExtra("province_name"));

        // Built from the very intent the province screen started, so the city list receives
        // province_name as it would in the app.
        AiBaCityListActivity cities = Robolectric.buildActivity(AiBaCityListActivity.class, asked).setup().get();
        ListView cityList = (ListView) cities.findViewById(R.id.listview);
        View first = cityList.getAdapter().getView(0, null, cityList);
        cityList.performItemClick(first, 0, 0);
        // Without this hand-off the province screen would never see the city screen's result code
        // or intent.
        shadowOf(provinces).receiveResult(asked, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        assertTrue(provinces.isFinishing());
        // The province screen must finish with result code 20, carrying a city id and the name of
        // the first city row tapped.
        assertEquals(20, shadowOf(provinces).getResultCode());
        assertNotNull(shadowOf(provinces).getResultIntent().getStringExtra("city_id"));
        assertEquals(((TextView) first.findViewById(R.id.name)).getText().toString(),
                shadowOf(provinces).getResultIntent().getStringExtra("city_name"));
    }
}
