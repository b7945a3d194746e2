/*
 * Popup dismiss listener that clears the coupon activity's picPath. Until a new path is set,
 * CouponPicPreviewListener ignores taps.
 */
package com.privilin.client.activity.subActivity;

import android.widget.PopupWindow;

class CouponPopupResetListener implements PopupWindow.OnDismissListener {
    final CouponActivity activity;

    CouponPopupResetListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.picPath = null;
    }
}
