/*
 * Responds to a tab change on the energy screen. It refreshes the data, sets the title and shows
 * the oil options only on the oil tab. It then moves the view pager to the tab's page: oil 0,
 * environment 1, overall 2. EnergyPageChangeListener maps pages back to tabs, so tab and page stay
 * aligned whichever one the user changes.
 */
package com.privilin.client.activity.subActivity;

import android.widget.RadioGroup;

import com.privilin.moofun.R;

class EnergyTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final EnergyConsuptionActivity activity;

    EnergyTabCheckedListener(EnergyConsuptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Refresh runs before the switch, so even an id that matches no case causes a refresh.
        activity.refresh();
        switch (checkedId) {
            case R.id.chat_oil_check:
                activity.titleText.setText("燃油检查");
                // 0 is View.VISIBLE, and the 8 used on the other two tabs is View.GONE, so there
                // the options take no space.
                activity.oilOptionsView.setVisibility(0);
                // The page guard skips setCurrentItem when the pager already shows this page, as
                // it does when the change came from a swipe.
                if (activity.viewPager.getCurrentItem() != 0) {
                    activity.viewPager.setCurrentItem(0);
                }
                break;

            case R.id.chat_enviro_check:
                activity.oilOptionsView.setVisibility(8);
                activity.titleText.setText("环境检查");
                if (activity.viewPager.getCurrentItem() != 1) {
                    activity.viewPager.setCurrentItem(1);
                }
                break;

            case R.id.chat_all_estimate:
                activity.oilOptionsView.setVisibility(8);
                activity.titleText.setText("综合评分");
                if (activity.viewPager.getCurrentItem() != 2) {
                    activity.viewPager.setCurrentItem(2);
                }
                break;

            default:
                break;
        }
    }
}
