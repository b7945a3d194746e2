/*
 * Click handler that sends an app-wide broadcast with the action COMMANDITEMBEAN_UPDATED and then
 * finishes AlertActivity.
 */
package com.privilin.client.activity.subActivity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

// Sends the COMMANDITEMBEAN_UPDATED broadcast and closes the activity
class AlertSendBroadcastListener implements View.OnClickListener {

    final AlertActivity activity;

    AlertSendBroadcastListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent intent = new Intent();
        // The intent names only an action and no component, so every receiver registered for this
        // exact string gets it.
        intent.setAction("COMMANDITEMBEAN_UPDATED");
        activity.sendBroadcast(intent);
        // The broadcast is sent before finishing, while the activity is still a valid context.
        activity.finish();
    }
}
