/*
 * Turns a RadioGroup checked id into that child's position and passes it to fragment.showTab, so
 * tab indices follow the order of the group's children.
 */
package com.privilin.client.activity.maintab;

import android.view.View;
import android.widget.RadioGroup;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final MainInfomationFragment fragment;

    TabCheckedChangeListener(MainInfomationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View view = group.findViewById(checkedId);
        int childCount = group.getChildCount();
        int index = 0;

        // The scan compares by identity, e.g. the third child gives index 2. If nothing matches,
        // as when the check is cleared with id -1, no tab is shown.
        while (index < childCount) {
            if (group.getChildAt(index) == view) {
                try {
                    fragment.showTab(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            index++;
        }
    }
}
