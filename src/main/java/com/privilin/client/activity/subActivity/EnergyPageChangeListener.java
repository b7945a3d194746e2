/*
 * Keeps the energy screen's tab radio group in step with its view pager: pages 0, 1 and 2 check
 * the oil, environment and overall-score buttons, in that order. EnergyTabCheckedListener does the
 * reverse and moves the pager when a tab is checked. Each side checks the current state before
 * changing it, so after a swipe the tab listener finds the pager already on that page and goes no
 * further. Other pages and both scroll callbacks do nothing.
 */
package com.privilin.client.activity.subActivity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.privilin.moofun.R;

class EnergyPageChangeListener implements ViewPager.OnPageChangeListener {
    final EnergyConsuptionActivity activity;

    EnergyPageChangeListener(EnergyConsuptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // Checking a different button fires EnergyTabCheckedListener, which refreshes the
                // data and sets the title for this page.
                if (activity.tabGroup.getCheckedRadioButtonId() != R.id.chat_oil_check) {
                    ((RadioButton) activity.tabGroup.findViewById(R.id.chat_oil_check)).setChecked(true);
                }
                break;

            case 1:
                if (activity.tabGroup.getCheckedRadioButtonId() != R.id.chat_enviro_check) {
                    ((RadioButton) activity.tabGroup.findViewById(R.id.chat_enviro_check)).setChecked(true);
                }
                break;

            case 2:
                if (activity.tabGroup.getCheckedRadioButtonId() != R.id.chat_all_estimate) {
                    ((RadioButton) activity.tabGroup.findViewById(R.id.chat_all_estimate)).setChecked(true);
                }
                break;

            default:
                break;
        }
    }

}
