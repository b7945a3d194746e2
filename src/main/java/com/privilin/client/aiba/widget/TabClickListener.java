/*
 * Click listener for one tab of PagerSlidingTabStrip. It keeps its tab index and moves the strip's
 * pager to that page.
 */
package com.privilin.client.aiba.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class TabClickListener implements View.OnClickListener {
	final int position;
	final PagerSlidingTabStrip strip;

	TabClickListener(PagerSlidingTabStrip strip, int position) {
		super();
		this.strip = strip;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
NBSEventTrace.onClickEvent(v);
		strip.pager.setCurrentItem(position);
	}
}
