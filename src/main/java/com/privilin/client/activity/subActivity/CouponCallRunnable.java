/*
 * Posted by CouponCallDelayListener. When run, it asks AppUtils to call a fixed number, using the
 * listener's coupon activity as the context.
 */
package com.privilin.client.activity.subActivity;

import com.privilin.client.util.AppUtils;

class CouponCallRunnable implements Runnable {
    final CouponCallDelayListener listener;

    CouponCallRunnable(CouponCallDelayListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AppUtils.callPhone(listener.activity, "0755-00000000");
    }
}
