/*
 * Runs the fragment's top-layout adjustment once, after scoreView's first global layout pass, and
 * then unregisters itself so later layout passes do not repeat it.
 */
package com.privilin.client.activity.maintab;

import android.view.ViewTreeObserver;

class CarInfoFirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainCarInfoFragment fragment;

    CarInfoFirstLayoutListener(MainCarInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.adjustTopLayout();
        fragment.scoreView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
