/*
 * Opens PicScanActivity to preview the coupon activity's picPath, passed as the "picPath" extra.
 * Taps do nothing while no path is set.
 */
package com.privilin.client.activity.subActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CouponPicPreviewListener implements View.OnClickListener {
    final CouponActivity activity;

    CouponPicPreviewListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // CouponPopupResetListener sets picPath to null when its popup is dismissed.
        // TextUtils.isEmpty treats both null and "" as empty, so the tap is ignored in either
        // case.
        if (!TextUtils.isEmpty(activity.picPath)) {
            Intent previewIntent = new Intent(view.getContext(), PicScanActivity.class);
            previewIntent.putExtra("picPath", activity.picPath);
            activity.startActivity(previewIntent);
        }
    }
}
