/*
 * Cubic ease-out, f(t) = (t-1)^3 + 1, so f(0)=0, f(0.5)=0.875 and f(1)=1.
 */
package com.privilin.client.aiba.widget;

import android.view.animation.Interpolator;

final class CubicEaseOutInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;
		return t * t * t + 1.0f;
	}
}
