package com.privilin.client.activity.maintab.newsfragment;

import android.view.MotionEvent;
import android.view.View;

import com.privilin.client.aiba.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Feeds every touch to the gesture detector. When a touch ends with no gesture recognised, it is passed on
 * as a click, and the event is always consumed.
 */
class NewsTouchListener implements View.OnTouchListener {
	
	final FragmentNews news;
	
	NewsTouchListener(FragmentNews news) {
		this.news = news;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		
		 NBSEventTrace.onTouchEvent(arg0, arg1);
		
		LogUtil.logMessage("gestureDetector 检测");
		if (!news.gestureDetector.onTouchEvent(arg1) && arg1.getAction() == MotionEvent.ACTION_UP) {// 检测有没有手势的移动
			arg0.performClick();
		}
		return true;
	}
	
}
