/*
 * Handler for OfflineManagerActivity that hands each message to the base Handler, so no message
 * triggers any work.
 */
package com.privilin.client.activity.subActivity;

import android.os.Handler;
import android.os.Message;

class OfflineMessageHandler extends Handler {

    final OfflineManagerActivity activity;

    OfflineMessageHandler(final OfflineManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
