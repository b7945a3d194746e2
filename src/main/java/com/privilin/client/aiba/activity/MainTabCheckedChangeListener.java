/*
 * Reacts to bottom tab changes in MainActivity: the checked button id becomes a child index, the
 * fragment at that index is shown with the index as its tag, and currentTab records it. Picking
 * index 1 without valid VIP status also shows a tip dialog with renew and cancel buttons.
 */
package com.privilin.client.aiba.activity;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.appengine.session.AppState;

class MainTabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    MainTabCheckedChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        // The child index, not the view id, picks both the fragment and its tag, so fragments must
        // be stored in the same order as the radio buttons.
        int position = group.indexOfChild(button);
        if (position != activity.currentTab) {
            // The tip dialog does not stop the switch below; the fragment changes and currentTab
            // is updated either way.
            if (position == 1 && !AppUtils.isVipValid()) {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                AlertDialogBuilder tipsDialog = builder.create()
                        .setTitle("温馨提示")
                        .setMessage(AppState.userKey)
                        .setPositiveButton("续费", new VipCenterClickListener(this))
                        .setNegativeButton("取消", new MainTipCancelClickListener(this));
                tipsDialog.show();
            }
            activity.pageController.switchFragment(activity.fragmentManager, (Fragment) activity.fragments.get(position), String.valueOf(position));
            activity.currentTab = position;
        }
    }
}
