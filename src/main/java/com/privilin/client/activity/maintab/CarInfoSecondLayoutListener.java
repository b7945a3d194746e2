/*
 * Runs the fragment's top-layout adjustment once, after topView's first global layout pass, and
 * then removes itself so later passes do not repeat it.
 */
package com.privilin.client.activity.maintab;

import android.view.ViewTreeObserver;

class CarInfoSecondLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainCarInfoFragment fragment;

    CarInfoSecondLayoutListener(MainCarInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.adjustTopLayout();
        fragment.topView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
