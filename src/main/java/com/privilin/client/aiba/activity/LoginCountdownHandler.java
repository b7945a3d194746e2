package com.privilin.client.aiba.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * The login screen's resend countdown: message 100 ticks the seconds held in the get-code view's
 * tag (-100 marks a failed send), message 200 restores the first label.
 */
class LoginCountdownHandler extends Handler {
    final LoginActivity activity;

    LoginCountdownHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        TextView view = activity.getCodeView;
        removeMessages(100);
        int left = msg.what == 100 ? (Integer) view.getTag() - 1 : 0;
        view.setEnabled(left <= 0);
        if (msg.what == 200) {
            view.setText("获取验证码");
        } else if (left > 0) {
            view.setTag(left);
            view.setText(String.format("剩余%d秒", left));
            sendEmptyMessageDelayed(100, 1000);
        } else {
            view.setText(left <= -100 ? "获取失败，点击重新获取" : "重新获取");
        }
    }
}
