/*
 * Keeps the ViewPager in step with the tab RadioGroup by showing the page whose index matches the
 * position of the checked child.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;
import android.widget.RadioGroup;

class OfflineTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final OfflineManagerActivity activity;

    OfflineTabCheckListener(final OfflineManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View v = group.getChildAt(i);
            // If no child matches, as with -1 when the check is cleared, the page stays where it
            // is.
            if (v.getId() == checkedId) {
                activity.viewPager.setCurrentItem(i);
                break;
            }
        }
    }
}
