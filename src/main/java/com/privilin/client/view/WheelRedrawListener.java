/*
 * Animator update listener that invalidates the held ExameProgressWheel on every frame, so it
 * redraws while the animation runs.
 */
package com.privilin.client.view;

import com.nineoldandroids.animation.ValueAnimator;

class WheelRedrawListener implements ValueAnimator.AnimatorUpdateListener {
	final ExameProgressWheel wheel;

	WheelRedrawListener(ExameProgressWheel wheel) {
		this.wheel = wheel;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		wheel.invalidate();
	}
}
