/*
 * Tracks drags in the same shared MainThreadBgService fields as the drag listener, but handles
 * taps itself: a release with no move since the press opens MobileMapActivity in a new task, so no
 * separate click listener is involved.
 */
package com.privilin.client.bgservice;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.privilin.client.activity.subActivity.MobileMapActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class FloatTouchListener implements View.OnTouchListener {
	final MainThreadBgService service;

	FloatTouchListener(MainThreadBgService service) {
		this.service = service;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		NBSEventTrace.onTouchEvent(v, event);
		service.rawX = event.getRawX();
		service.rawY = event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下
			service.touchEnabled = false;
			// 相对于被触摸View的坐标
			service.touchOffsetX = (int) event.getX();
			service.touchOffsetY = (int) event.getY();

			break;
		case MotionEvent.ACTION_MOVE:// 移动
			service.touchEnabled = true;
			service.updateFloatBallPosition();

			break;
		case MotionEvent.ACTION_UP:// 松开
			service.touchOffsetX = service.touchOffsetY = 0;

			break;
		}
		// touchEnabled is cleared only on ACTION_DOWN, so for a tap it is still false at
		// ACTION_UP; any ACTION_MOVE in the gesture sets it and suppresses the launch.
		if (!service.touchEnabled && event.getAction() == MotionEvent.ACTION_UP) {
			Intent intent = new Intent(service, MobileMapActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("fromoutside", true);
			intent.putExtra("type", 3);
			service.startActivity(intent);

			return true;
		}

		return service.touchEnabled;

	}
}
