/*
 * Close button for the coupon detail popup. After reporting the click to the tracer, it dismisses
 * detailPopup, which is a different popup from listPopup.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CouponMenuCloseListener implements View.OnClickListener {
    final CouponActivity activity;

    CouponMenuCloseListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.detailPopup.dismiss();
    }
}
