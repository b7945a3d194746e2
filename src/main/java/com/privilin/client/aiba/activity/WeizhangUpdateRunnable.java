/*
 * Posted to the main thread after a violation query. It closes all loading dialogs and shows the
 * activity's result.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.view.LoadingDialogs;

class WeizhangUpdateRunnable implements Runnable {
    final WeizhangRecordActivity activity;

    WeizhangUpdateRunnable(WeizhangRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoadingDialogs.dismissAll();
        activity.showResult();
    }
}
