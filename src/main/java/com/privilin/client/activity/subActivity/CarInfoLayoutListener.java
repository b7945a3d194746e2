/*
 * One-shot layout listener. On the first global layout it removes itself from referenceView's
 * observer, so later layouts do not rerun it. It then sets resizedView's layout width to
 * referenceView's width, which is only known once layout has run.
 */
package com.privilin.client.activity.subActivity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class CarInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CarUserInfoDetailActivity activity;

    CarInfoLayoutListener(CarUserInfoDetailActivity carUserInfoDetailActivity) {
        this.activity = carUserInfoDetailActivity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        activity.referenceView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ViewGroup.LayoutParams params = activity.resizedView.getLayoutParams();
        // 布局完成后取参照视图的实际宽度
        params.width = activity.referenceView.getWidth();
        activity.resizedView.setLayoutParams(params);
    }
}
