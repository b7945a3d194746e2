/*
 * Popup dismiss listener for the coupon screen whose onDismiss does nothing, so setting it gives
 * dismissal no side effect.
 */
package com.privilin.client.activity.subActivity;

import android.widget.PopupWindow;

class CouponPopupEmptyDismissListener implements PopupWindow.OnDismissListener {
    final CouponActivity activity;

    CouponPopupEmptyDismissListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
