/*
 * Keeps a RadioGroup in step with a ViewPager: when a page is selected, the group's child at the
 * same index is checked, and the scroll callbacks do nothing.
 */
package com.privilin.client.activity.subActivity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final Activity activity;
    final RadioGroup group;

    PageChangeListener(final Activity activity, final RadioGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Every page index needs a RadioButton child at that index, or the cast or the call throws.
     */
    @Override
    public void onPageSelected(int pos) {
        ((RadioButton) group.getChildAt(pos)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
