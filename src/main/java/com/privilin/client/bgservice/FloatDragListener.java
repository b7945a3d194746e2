/*
 * Tracks dragging of the floating view in shared MainThreadBgService fields: press records the
 * finger offset inside the view, movement marks a drag and repositions the ball, and release
 * clears the offsets.
 */
package com.privilin.client.bgservice;

import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class FloatDragListener implements View.OnTouchListener {
	final MainThreadBgService service;

	FloatDragListener(MainThreadBgService service) {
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
		// Once a move has happened the events are consumed, so the view's own click handling does
		// not fire after a drag; a plain tap returns false and clicks proceed.
		if (service.touchEnabled)
			return true;

		return false;

	}
}
