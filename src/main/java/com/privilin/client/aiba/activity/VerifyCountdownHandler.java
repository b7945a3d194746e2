/*
 * Drives the send-code button's countdown on the password-reset screen. The remaining seconds are
 * kept as an Integer in the button's tag, and each tick reschedules itself.
 */
package com.privilin.client.aiba.activity;

import android.os.Handler;
import android.os.Message;

class VerifyCountdownHandler extends Handler {
    final AiBaFindPwdActivity activity;

    VerifyCountdownHandler(AiBaFindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 100: {
                // The tag must already hold an Integer. Each tick subtracts one, so a tag of 60
                // shows 59 seconds left.
                Integer cnt = (Integer) activity.sendCodeButton.getTag() - 1;
                // Clearing queued ticks first keeps only one countdown chain alive.
                removeMessages(100);
                if (cnt > 0) {
                    activity.sendCodeButton.setTag(cnt);
                    activity.sendCodeButton.setEnabled(false);
                    activity.sendCodeButton.setText(String.format("剩余%d秒", cnt));
                    sendEmptyMessageDelayed(100, 1000);
                } else if (cnt <= -100) {
                    activity.sendCodeButton.setText("获取失败，点击重新获取");
                    activity.sendCodeButton.setEnabled(true);
                } else {
                    activity.sendCodeButton.setEnabled(true);
                    activity.sendCodeButton.setText("重新获取");
                }
            }
            break;
            // What 200 stops the countdown and restores the initial label.
            case 200:
                removeMessages(100);
                activity.sendCodeButton.setText("获取验证码");
                activity.sendCodeButton.setEnabled(true);
                break;


        }
    }
}
