/*
 * Attached to the news fragment's network error text; a click is only reported to the NBS event
 * tracer.
 */
package com.privilin.client.activity.maintab.newsfragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NetErrorClickListener implements View.OnClickListener {
	
	final FragmentNews news;
	
	NetErrorClickListener(FragmentNews news) {
		this.news = news;
	}

	@Override
	public void onClick(View arg0) {
		
		 NBSEventTrace.onClickEvent(arg0);
	}
	
}
