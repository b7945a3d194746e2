/*
 * Drives the get-code button countdown on the password recovery screen. Each message 100 reads the
 * remaining seconds from the button's tag, decrements it, and either shows the new count and
 * re-posts itself a second later or re-enables the button. The tag must hold an Integer before the
 * first message is sent.
 */
package com.privilin.client.activity.subActivity;

import android.os.Handler;
import android.os.Message;

class FindPwdCountdownHandler extends Handler {
    final FindPwdActivity activity;

    FindPwdCountdownHandler(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                // the button tag holds the remaining seconds; -100 or less marks a failed request
                Integer count = ((Integer) activity.getCodeButn.getTag()).intValue() - 1;
                // Pending 100 messages are dropped, so only one chain of one-second ticks runs.
                removeMessages(100);
                // Example: a tag of 60 shows 59 seconds left and posts again, while a tag of 1
                // gives 0 and falls through. A tag of 0 gives -1, which shows the retry text; a
                // tag of -100 gives -101, which shows the failure text.
                if (count.intValue() > 0) {
                    // The tag is stored only on this counting branch; the two ending branches
                    // leave the old value in place.
                    activity.getCodeButn.setTag(count);
                    activity.getCodeButn.setEnabled(false);
                    activity.getCodeButn.setText((new StringBuilder()).append("剩余").append(count.intValue()).append("秒").toString());
                    sendEmptyMessageDelayed(100, 1000L);
                    break;
                }
                if (count.intValue() > -100) {
                    activity.getCodeButn.setEnabled(true);
                    activity.getCodeButn.setText("重新获取");
                    break;
                }
                activity.getCodeButn.setText("获取失败，点击重新获取");
                activity.getCodeButn.setEnabled(true);
                break;
            default:
                break;
        }
    }

}
