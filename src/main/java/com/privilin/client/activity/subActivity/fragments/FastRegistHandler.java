/*
 * Runs a one-second countdown on the fragment's code button by re-posting message 100 to itself,
 * keeping the remaining seconds in the button's tag.
 */
package com.privilin.client.activity.subActivity.fragments;

import android.os.Handler;
import android.os.Message;

class FastRegistHandler extends Handler {
    final FragmentFastRegist fragment;

    FastRegistHandler(FragmentFastRegist fragmentfastregist) {
        fragment = fragmentfastregist;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 100: {
                // the button's tag holds the remaining countdown seconds
                Integer integer = ((Integer) fragment.getCodeButn.getTag()).intValue() - 1;
                // Clearing queued 100 messages first keeps a single tick pending, so extra sends
                // do not speed up the countdown.
                removeMessages(100);
                if (integer > 0) {
                    fragment.getCodeButn.setTag(integer);
                    fragment.getCodeButn.setEnabled(false);
                    fragment.getCodeButn.setText((new StringBuilder()).append("\u5269\u4F59")
                            .append(integer).append("\u79D2").toString());
                    // Re-posts itself; for example a tag of 60 becomes 59, is shown, and ticks
                    // again a second later, until the decremented value reaches 0.
                    sendEmptyMessageDelayed(100, 1000L);
                    break;
                }
                // A decremented value of -100 or below (a tag of -99 or less) shows the failure
                // text instead of the retry text; both branches re-enable the button.
                if (integer <= -100) {
                    fragment.getCodeButn.setText("\u83B7\u53D6\u5931\u8D25\uFF0C\u70B9\u51FB\u91CD\u65B0\u83B7\u53D6");
                    fragment.getCodeButn.setEnabled(true);
                    break;
                }
                fragment.getCodeButn.setEnabled(true);
                fragment.getCodeButn.setText("\u91CD\u65B0\u83B7\u53D6");
                break;
            }

            default:
                break;
        }

    }
}
