/*
 * Second popup dismiss listener for the coupon screen whose onDismiss body is empty. It behaves
 * the same as CouponPopupEmptyDismissListener.
 */
package com.privilin.client.activity.subActivity;

import android.widget.PopupWindow;

class CouponPopupEmptyDismissListenerB implements PopupWindow.OnDismissListener {
    final CouponActivity activity;

    CouponPopupEmptyDismissListenerB(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
