package com.privilin.client.aiba.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.privilin.moofun.R;
import com.privilin.client.appengine.session.AppState;

class MainPopAnimationListener implements Animation.AnimationListener {
    final AiBaMainFragment fragment;

    MainPopAnimationListener(AiBaMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.popAnimating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Clears the touch listener and hides the pop view. isOilRankPopShowing resets, and the handler
     * checks it before marking the oil rank seen.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        View hostView = fragment.rootView.findViewById(R.id.start_pop_view);
        hostView.setOnTouchListener(null);
        hostView.setVisibility(View.GONE);
        AppState.isOilRankPopShowing = false;
        fragment.popAnimating = false;
    }
}
