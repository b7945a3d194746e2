/*
 * Cancel button of the renewal tip dialog built by MainTabCheckedChangeListener; it only traces
 * the click and leaves the selected tab as it is.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MainTipCancelClickListener implements View.OnClickListener {
    final MainTabCheckedChangeListener parent;

    MainTipCancelClickListener(MainTabCheckedChangeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }
}
