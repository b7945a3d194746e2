/*
 * Runs ChatStatisticsAllFragment's UI messages on the handler's thread. Code 1 shows a loading
 * dialog with the text in obj, code 2 closes all loading dialogs, code 3 shows the text in obj as
 * a long toast, and code 4 recomputes the week figures.
 */
package com.privilin.client.activity.subActivity.carinfo;

import android.os.Handler;
import android.os.Message;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;

class StatisticsHandler extends Handler {
    final ChatStatisticsAllFragment owner;

    StatisticsHandler(ChatStatisticsAllFragment c) {
        owner = c;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped when the application instance is gone or the fragment is detached,
        // and unknown codes are ignored.
        if (SysApp.instance == null || owner.isDetached())
            return;
        switch (msg.what) {
            case 1:
                String p = (String) msg.obj;
                if (owner.getActivity() != null) {
                    LoadingDialogs.showLoading(owner.getActivity(), p);
                } else {
                    ToastUtils.showShort(SysApp.instance, p);
                }
                break;
            case 2:
                LoadingDialogs.dismissAll();
                break;
            case 3:
                String errMsg = (String) msg.obj;
                ToastUtils.showLong(SysApp.instance, errMsg);
                break;
            case 4:
                owner.computeWeekStats();
                break;
        }
    }
}
