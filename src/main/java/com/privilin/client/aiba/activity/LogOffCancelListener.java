package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Keeps the user signed in; the dialog closes itself.
 */
class LogOffCancelListener implements View.OnClickListener {
    final AiBaSettingActivity activity;

    LogOffCancelListener(AiBaSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }
}
