/*
 * Keeps ChartActivity's title and ViewPager in step with the checked radio tab. The checked id
 * maps to a page index from 0 to 4, and the title takes the checked button's text. The pager moves
 * only when it is not already on that page.
 */
package com.privilin.client.activity.subActivity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privilin.moofun.R;

class ChartTabListener implements RadioGroup.OnCheckedChangeListener {
    final ChartActivity activity;

    ChartTabListener(ChartActivity chartActivity) {
        this.activity = chartActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside the five cases keeps index 0, the same page as chat_statistic_page.
        int index = 0;
        switch (checkedId) {
            case R.id.chat_statistic_page:
                index = 0;
                break;
            case R.id.chat_millege_page:
                index = 1;
                break;
            case R.id.chat_ava_oil_page:
                index = 2;
                break;
            case R.id.chat_oil_amount_page:
                index = 3;
                break;
            case R.id.chat_fee_page:
                index = 4;
                break;
        }
        RadioButton radioCatetory = (RadioButton) group.findViewById(checkedId);
        activity.titleView.setText(radioCatetory.getText());
        // Example: checking chat_oil_amount_page gives index 3; if the pager already shows item 3,
        // setCurrentItem is skipped.
        if (activity.viewPager.getCurrentItem() != index) {
            activity.viewPager.setCurrentItem(index);
        }
    }
}
