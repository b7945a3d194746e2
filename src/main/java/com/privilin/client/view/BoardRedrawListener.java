/*
 * Animator update listener that invalidates the held BoardView on every animation frame, so the
 * board redraws once per frame.
 */
package com.privilin.client.view;

import com.nineoldandroids.animation.ValueAnimator;

class BoardRedrawListener implements ValueAnimator.AnimatorUpdateListener {
	final BoardView boardView;

	BoardRedrawListener(BoardView boardView) {
		this.boardView = boardView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		boardView.invalidate();
	}
}
