/*
 * One-shot layout listener that sizes the vehicle panel's four door views and its trunk view in
 * proportion to the main layout once that layout has been measured.
 */
package com.privilin.client.aiba.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class VechiclePanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final VechiclePanelActivity activity;

    VechiclePanelLayoutListener(VechiclePanelActivity activity){
        this.activity=activity;
    }
    @Override
    public void onGlobalLayout() {

        // The base is the main layout's height, although the variable is called width. Each size
        // is base × 0.55 × part / 526, truncated to int.
        int width = activity.mainLayout.getHeight();
        ViewGroup.LayoutParams layoutParams = activity.leftFrontDoorView.getLayoutParams();
        // For a layout height of 1052, the base is 578.6, so each front door becomes 313 high and
        // 176 wide.
        layoutParams.height = (int) (width * 0.55 * 285 / 526);
        layoutParams.width = (int) (width * 0.55 * 160 / 526);
        activity.leftFrontDoorView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = activity.leftRearDoorView.getLayoutParams();
        // With the same base, the rear doors get 138 high, and the trunk below gets 126 × 352.
        layoutParams2.height = (int) (width * 0.55 * 126 / 526);
        layoutParams2.width = (int) (width * 0.55 * 160 / 526);
        activity.leftRearDoorView.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = activity.rightFrontDoorView.getLayoutParams();
        layoutParams3.height = (int) (width * 0.55 * 285 / 526);
        layoutParams3.width = (int) (width * 0.55 * 160 / 526);
        activity.rightFrontDoorView.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = activity.rightRearDoorView.getLayoutParams();
        layoutParams4.height = (int) (width * 0.55 * 126 / 526);
        layoutParams4.width = (int) (width * 0.55 * 160 / 526);
        activity.rightRearDoorView.setLayoutParams(layoutParams4);
        ViewGroup.LayoutParams layoutParams5 = activity.trunkView.getLayoutParams();
        layoutParams5.height = (int) (width * 0.55 * 115 / 526);
        layoutParams5.width = (int) (width * 0.55 * 320 / 526);
        activity.trunkView.setLayoutParams(layoutParams5);
        // Removing itself after the first pass stops the sizing from running again on every later
        // layout.
        activity.mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    }
};
