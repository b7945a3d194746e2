/*
 * Click listener for the settings fragment that only reports the click to the instrumentation
 * library's event trace and does nothing else.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AiBaSettingClickListener implements View.OnClickListener {
	final AiBaSettingFragment settingFragment;

	AiBaSettingClickListener(AiBaSettingFragment fragment) {
		settingFragment = fragment;
	}

	@Override public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
	}
}
