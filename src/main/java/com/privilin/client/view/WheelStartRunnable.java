/*
 * Runnable that starts the wheel's spinAnimator, so the spin can be posted to start later.
 */
package com.privilin.client.view;

class WheelStartRunnable implements Runnable {
	final ExameProgressWheel wheel;

	WheelStartRunnable(ExameProgressWheel wheel) {
		this.wheel = wheel;
	}

	@Override
	public void run() {
		wheel.spinAnimator.start();
	}
}
