package com.privilin.client.activity;

import android.view.View;
import android.view.animation.Animation;

import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;

class PopAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;

	PopAnimationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// hasPendingFlag stays true for the whole animation; onAnimationEnd clears it.
		activity.hasPendingFlag = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View ct = activity.findViewById(R.id.start_pop_view);
		// Detaches the touch listener and hides the pop view, and marks the oil rank pop-up as
		// not showing.
		ct.setOnTouchListener(null);
		ct.setVisibility(View.GONE);
		AppState.isOilRankPopShowing = false;
		activity.hasPendingFlag = false;
	}
}
