/*
 * Map touch listener: each touch is reported to event-trace instrumentation and then to
 * onMapTouched. Returning true marks the event as consumed, so the view's own onTouchEvent does
 * not receive it.
 */
package com.privilin.client.activity.subActivity;

import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

//地图触摸监听
class MobileMapTouchListener implements View.OnTouchListener{
	final MobileMapActivity activity;

	MobileMapTouchListener(MobileMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		NBSEventTrace.onTouchEvent(v, event);

		activity.onMapTouched();
		return true;
	}
}
