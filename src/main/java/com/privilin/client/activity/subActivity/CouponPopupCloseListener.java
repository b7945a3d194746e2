/*
 * Close button for the coupon list popup. It reports the click to the tracer and then dismisses
 * listPopup, while CouponMenuCloseListener closes detailPopup instead.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CouponPopupCloseListener implements View.OnClickListener {
    final CouponActivity activity;

    CouponPopupCloseListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.listPopup.dismiss();
    }
}
