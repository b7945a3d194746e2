/*
 * Receives input suggestions from the AMap Inputtips service and shows their names as the
 * drop-down list of NaviActivity's destination field.
 */
package com.privilin.client.aiba.activity;

import android.widget.ArrayAdapter;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.privilin.moofun.R;

import java.util.ArrayList;
import java.util.List;

class NaviInputTipsListener implements Inputtips.InputtipsListener {
    final NaviActivity activity;

    NaviInputTipsListener(NaviActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Any other result code leaves the previous adapter and its suggestions in place.
        if (rCode == 0) {// 正确返回
            List<String> listString = new ArrayList<>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            // A new adapter is built for each result set, using the application context and the
            // aiba_route_inputs row layout, and replaces the old one.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    activity.getApplicationContext(), R.layout.aiba_route_inputs, listString);
            activity.destinationInput.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
