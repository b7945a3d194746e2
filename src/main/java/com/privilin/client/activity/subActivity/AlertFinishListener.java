/*
 * View click handler that reports the click to the event tracing instrumentation and then finishes
 * AlertActivity.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

// Terminate the activity
class AlertFinishListener implements View.OnClickListener {

    final AlertActivity activity;

    AlertFinishListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click is traced before finishing, so the event is still recorded although the screen
        // closes right after.
        NBSEventTrace.onClickEvent(v);
        activity.finish();
    }

}
