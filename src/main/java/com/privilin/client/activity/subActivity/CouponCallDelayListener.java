/*
 * Button in a coupon dialog that closes the dialog. Half a second later, on the activity's
 * handler, it runs CouponCallRunnable to place a phone call.
 */
package com.privilin.client.activity.subActivity;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CouponCallDelayListener implements View.OnClickListener {
    final CouponActivity activity;
    final Dialog dialog;

    CouponCallDelayListener(CouponActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        dialog.dismiss();
        // The call starts 500 ms after the dismiss. The runnable reaches the activity through this
        // listener's activity field.
        activity.handler.postDelayed(new CouponCallRunnable(this), 500L);
    }
}
