/*
 * Maps the checked radio button to a period code for ChatStatisticsAllFragment (29 for yesterday,
 * 30 for week, 31 for month) and a matching load type of 1, 2 or 3. Any other ID falls back to
 * yesterday.
 */
package com.privilin.client.activity.subActivity.carinfo;

import android.widget.RadioGroup;

import com.privilin.moofun.R;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ChatStatisticsAllFragment owner;

    RadioCheckListener(ChatStatisticsAllFragment s) {
        owner = s;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        int manualLoadType;
        switch (id) {
            case R.id.statistics_yestday:
                owner.selectedPeriod = 29;
                manualLoadType = 1;
                break;
            case R.id.statistics_week:
                owner.selectedPeriod = 30;
                manualLoadType = 2;
                break;
            case R.id.statistics_month:
                owner.selectedPeriod = 31;
                manualLoadType = 3;
                break;
            default:
                owner.selectedPeriod = 29;
                manualLoadType = 1;
                break;
        }
        // Cached figures are redrawn at once, and a load is started only when the selected period
        // has no array yet.
        if (!owner.refreshStatsView())
            owner.loadStats(manualLoadType);
    }
}
