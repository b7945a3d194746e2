/*
 * Negative-button handler of the update dialog. It finishes every app component and terminates the
 * process only when AppConfig.isForcedUpdate is set; otherwise the click is only traced.
 */
package com.privilin.client.aiba.presenter.impl;

import android.view.View;

import com.privilin.client.aiba.AppConfig;
import com.privilin.client.appengine.AppSession;
import com.privilin.client.appengine.SysApp;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ExitClickListener implements View.OnClickListener {
	
	final UpdateListener updateListener;

	ExitClickListener(UpdateListener updateListener) {
		this.updateListener = updateListener;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// The flag is set by ConfigLoader.applyConfig from forced_to_update, and the button label
		// in UpdateListener switches on the same flag.
		if (AppConfig.isForcedUpdate) {
			AppSession.finishAllComponents();
			SysApp.terminate();
		}
	}

}
