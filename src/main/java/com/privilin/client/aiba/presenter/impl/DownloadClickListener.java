/*
 * Positive-button handler of the update dialog. It starts the Umeng download for the
 * UpdateResponse captured when the dialog was built, using the LoginPresenter context reached
 * through the UpdateListener.
 */
package com.privilin.client.aiba.presenter.impl;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

class DownloadClickListener implements View.OnClickListener {
	
	final UpdateListener updateListener;
	final UpdateResponse response;

	DownloadClickListener(UpdateListener updateListener,UpdateResponse response) {
		this.updateListener = updateListener;
		this.response = response;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		UmengUpdateAgent.startDownload(updateListener.presenter.context, response);
	}
}
