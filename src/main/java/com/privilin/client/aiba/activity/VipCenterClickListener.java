/*
 * Renew button of the VIP tip dialog: opens AiBaVipCenterActivity, reaching MainActivity through
 * the parent tab listener.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class VipCenterClickListener implements View.OnClickListener {
    final MainTabCheckedChangeListener parent;

    VipCenterClickListener(MainTabCheckedChangeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // No flags or extras are set, so the VIP center opens as a new screen on top of
        // MainActivity.
        Intent intent = new Intent(parent.activity, AiBaVipCenterActivity.class);
        parent.activity.startActivity(intent);
    }
}
