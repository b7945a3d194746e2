/*
 * Handler for the settings screen that shows or closes loading dialogs and reports a failed
 * setting. Code -10001 shows a loading dialog with the message in obj, -10002 closes all loading
 * dialogs, and 10002 shows a long failure toast.
 */
package com.privilin.client.activity.subActivity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;

// Settings changed
class SettingResultHandler extends Handler {

    final SettingActivity activity;

    SettingResultHandler(SettingActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        String message;
        switch (msg.what) {
            case -10001:
                // If obj is not a String, the cast throws. That exception is caught here and
                // treated as no message.
                try {
                    message = (String) msg.obj;
                } catch (Exception e) {
                    e.printStackTrace();
                    message = null;
                }
                // A null or empty message falls back to the default processing text, so the dialog
                // never appears blank.
                if (TextUtils.isEmpty(message)) {
                    message = "正在处理...";
                }
                LoadingDialogs.showLoading(activity, message);
                break;
            case -10002:
                // Closes every loading dialog, not just the one from -10001.
                LoadingDialogs.dismissAll();
                break;
            case 10002:
                // Uses the application context, so the toast does not depend on the settings
                // activity still being alive.
                ToastUtils.showLong(SysApp.instance.getApplicationContext(), "设置未成功,请稍后重试。");
                break;
            default:
                break;
        }
    }

}
