/*
 * Handler bound to the coupon activity. Every message code falls to an empty default, so only
 * Runnables posted to it have any effect.
 */
package com.privilin.client.activity.subActivity;

import android.os.Handler;
import android.os.Message;

class CouponHandler extends Handler {
    final CouponActivity activity;

    CouponHandler(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
        }
    }
}
