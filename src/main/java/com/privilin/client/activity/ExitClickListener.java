/*
 * Signs the user out on click: session state in AppState is cleared, XG push is unregistered for
 * this activity, and the login screen is started.
 */
package com.privilin.client.activity;

import android.content.Intent;
import android.view.View;

import com.privilin.client.aiba.activity.LoginActivity;
import com.privilin.client.appengine.session.AppState;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.tencent.android.tpush.XGPushManager;

class ExitClickListener implements View.OnClickListener {

	final BaseActivity activity;

	ExitClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// AppState is reset before the login screen starts, so the new screen begins with no user
		// or vehicle state.
		AppState.reset();
		XGPushManager.unregisterPush(activity);
		Intent loginIntent = new Intent(activity, LoginActivity.class);
		activity.startActivity(loginIntent);
		// The current activity is not finished here, and System.gc only asks for a collection.
		System.gc();
	}
}
