/*
 * Main-thread handler for the vehicle panel that maps message codes to UI actions: 1 shows a
 * loading dialog, 2 dismisses every loading dialog, and 506 calls refreshCarInfo(false).
 */
package com.privilin.client.aiba.activity;

import android.os.Handler;
import android.os.Message;

import com.privilin.client.view.LoadingDialogs;

class VechiclePanelHandler extends Handler {
    final VechiclePanelActivity activity;

    VechiclePanelHandler(VechiclePanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other code falls through the switch and is ignored.
        switch (msg.what) {
            case 1:
                LoadingDialogs.showLoading(activity, "正在处理..");
                break;
            case 2:
                LoadingDialogs.dismissAll();
                break;
            case 506:
                activity.refreshCarInfo(false);
                break;
        }
    }
}
