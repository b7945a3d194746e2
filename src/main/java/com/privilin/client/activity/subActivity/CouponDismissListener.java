/*
 * Dialog button handler for the coupon screen that only dismisses the dialog it is invoked on. The
 * activity field is never read.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class CouponDismissListener implements DialogInterface.OnClickListener {
    final CouponActivity activity;

    CouponDismissListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
