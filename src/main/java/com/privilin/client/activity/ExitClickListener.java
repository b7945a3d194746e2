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
	public void onClick(View paramView) {
		NBSEventTrace.onClickEvent(paramView);
		// The same steps as logout: reset state, drop push registration, open login. Nothing here
		// finishes the activity or ends the process.
		AppState.reset();
		XGPushManager.unregisterPush(activity);
		Intent localIntent = new Intent(activity, LoginActivity.class);
		activity.startActivity(localIntent);
		System.gc();
	}
}
