/*
 * Handles cancellation of the first-install service dialog built in
 * LoginPresenter.showServiceDialog. It dismisses the dialog, stores in a single write that the
 * first-run notice was handled along with the current version code, and then tells the login view
 * that loading finished.
 */
package com.privilin.client.aiba.presenter.impl;

import android.app.Dialog;
import android.content.DialogInterface;

import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

class CancelListener implements DialogInterface.OnCancelListener {
	
	final LoginPresenter presenter;
	final Dialog dialog;

	CancelListener(LoginPresenter presenter,Dialog dialog) {
		this.presenter= presenter;
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialog.dismiss();
		Map<String, Object>params = new HashMap<>();
		params.put("IS_FIRST", true);
		params.put("version_code", AppConfig.getAppVersionCode());
		PrefsUtil.putAll(params);
		
		// The view is notified only after the preferences are written, so anything the view does
		// next sees the stored flag.
		presenter.view.onLoadFinished();
	}
}
