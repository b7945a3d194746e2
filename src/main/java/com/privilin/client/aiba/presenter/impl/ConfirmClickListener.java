/*
 * Button handler for the update notice dialog that has only a confirm button. It reports the click
 * to NBSEventTrace and does nothing else.
 */
package com.privilin.client.aiba.presenter.impl;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ConfirmClickListener implements View.OnClickListener {
	
	final UpdateListener updateListener;

	ConfirmClickListener(UpdateListener updateListener) {
		this.updateListener = updateListener;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
	}
}
