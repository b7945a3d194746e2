/*
 * Subclasses ViewPager only so that onInterceptTouchEvent always returns false, meaning it never
 * takes a touch stream away from a child that is handling it.
 */
package com.privilin.client.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return false;
	}
}
