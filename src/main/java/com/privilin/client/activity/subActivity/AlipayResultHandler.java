/*
 * Handler that applies updates for the charge page on its own thread. Codes 1 and 2 show and hide
 * the activity's progress bar, and code 0 carries the payment outcome.
 */
package com.privilin.client.activity.subActivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// Alipay handler
class AlipayResultHandler extends Handler {

    final AlipayWebViewClient client;

    AlipayResultHandler(AlipayWebViewClient client) {
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Codes 1 and 2 only toggle the progress bar and leave the page state alone.
                client.activity.progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                client.activity.progressBar.setVisibility(View.GONE);
                break;
            case 0:
                // Code 0 is posted by AlipayResultQueryThread with a Boolean outcome in obj; it
                // replaces isBackHome and redraws the page state.
                client.activity.isBackHome = (Boolean) msg.obj;
                client.activity.refreshState();
                break;
            default:
        }
    }
}
