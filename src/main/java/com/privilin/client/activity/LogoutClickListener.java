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
	public void onClick(View paramView) {
		NBSEventTrace.onClickEvent(paramView);
		// Clears session state and push registration, then opens login. The current activity is
		// not finished here.
		AppState.reset();
		XGPushManager.unregisterPush(activity);
		Intent localIntent = new Intent(activity, LoginActivity.class);
		activity.startActivity(localIntent);
		System.gc();
	}
}
