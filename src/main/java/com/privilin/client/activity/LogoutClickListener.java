/*
 * Logs the user out on click by clearing AppState, unregistering XG push for this activity and
 * starting the login screen.
 */
package com.privilin.client.activity;

import android.content.Intent;
import android.view.View;

import com.privilin.client.aiba.activity.LoginActivity;
import com.privilin.client.appengine.session.AppState;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.tencent.android.tpush.XGPushManager;

class LogoutClickListener implements View.OnClickListener {
	
	final BaseActivity activity;

	LogoutClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// The reset comes first, so the login screen starts with empty session state.
		AppState.reset();
		XGPushManager.unregisterPush(activity);
		Intent loginIntent = new Intent(activity, LoginActivity.class);
		activity.startActivity(loginIntent);
		// The current activity is not finished here, and System.gc is only a request to the
		// runtime.
		System.gc();
	}
}
