/*
 * Passes the listener's text to AppUtils.copyText with the app-wide SysApp.instance as context;
 * DelayedDismissClickListener posts it after closing its dialog.
 */
package com.privilin.client.activity.maintab;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.util.AppUtils;

class DelayedCopyRunnable implements Runnable {
    final DelayedDismissClickListener listener;

    DelayedCopyRunnable(DelayedDismissClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AppUtils.copyText(SysApp.instance, listener.text);
    }
}
