/*
 * Logs the user out from the settings screen: it saves the last OBD data if there is any, clears
 * the session, unregisters push, and opens the login screen with a finish extra.
 */
package com.privilin.client.aiba.fragment;

import android.content.Intent;
import android.view.View;

import com.privilin.client.aiba.activity.LoginActivity;
import com.privilin.client.aiba.util.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.privilin.client.appengine.session.AppState;
import com.tencent.android.tpush.XGPushManager;

class AiBaLogoutClickListener implements View.OnClickListener {
	final AiBaSettingFragment settingFragment;

	AiBaLogoutClickListener(AiBaSettingFragment fragment) {
		settingFragment = fragment;
	}

	@Override public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// The OBD data is read from AppState before reset is called on the next step, so this save
		// must stay first.
		if (AppState.lastGpsInfo != null && AppState.lastGpsInfo.getBaseInfo().hasObdInfo()) {
			AppUtils.saveObdInfo(AppState.lastGpsInfo.getBaseInfo().getObdInfo(), settingFragment.context);
		}

		AppState.reset();
		XGPushManager.unregisterPush(settingFragment.context);

		Intent intent = new Intent();
		intent.setClass(settingFragment.context, LoginActivity.class);
		intent.putExtra("finish", true);
		settingFragment.startActivity(intent);
		// This only asks the runtime to collect garbage, and the VM may ignore it.
		System.gc();
	}
}
