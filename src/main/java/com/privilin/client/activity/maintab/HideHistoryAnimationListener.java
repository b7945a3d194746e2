/*
 * Animation listener that hides the check-up page's history popup when its closing animation ends;
 * it ignores start and repeat.
 */
package com.privilin.client.activity.maintab;

import android.view.View;
import android.view.animation.Animation;

/** Hides the history popup once its closing animation ends. */
class HideHistoryAnimationListener implements Animation.AnimationListener {
    final MainExaminationFragment fragment;

    HideHistoryAnimationListener(MainExaminationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding only here keeps the popup on screen while it animates out.
        fragment.popView.setVisibility(View.GONE);
    }
}
