/*
 * Runs after the company dialog closes and opens the listener's content string with
 * AppUtils.openContent, using the application instance as context.
 */
package com.privilin.client.activity.maintab.newsfragment;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.util.AppUtils;

 class DelayedActionRunnable implements Runnable {
	 final CompanyDialogClickListener owner;
	
	DelayedActionRunnable(CompanyDialogClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		
		AppUtils.openContent(SysApp.instance, owner.content);
	}
	
}
