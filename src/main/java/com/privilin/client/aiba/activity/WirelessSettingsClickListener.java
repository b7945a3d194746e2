/*
 * Opens the system wireless settings from the login screen, and opens the general settings screen
 * instead if that launch throws.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class WirelessSettingsClickListener implements View.OnClickListener {
    final LoginActivity activity;

    WirelessSettingsClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        try {
            // Both launches use request code 0, so LoginActivity sees the return from either
            // screen under the same code.
            activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
        } catch (Exception e) {
            activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
        }
    }
}
