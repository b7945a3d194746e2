/*
 * Timer task that, when the builder's input field exists, posts ShowSoftInputRunnable to the UI
 * thread; the builder's context must be an Activity.
 */
package com.privilin.client.aiba.widget;

import android.app.Activity;

import java.util.TimerTask;

class ShowInputTask extends TimerTask {

	final AlertDialogBuilder dialog;

	ShowInputTask(AlertDialogBuilder dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog.inputView != null) {
			((Activity) dialog.context)
					.runOnUiThread(new ShowSoftInputRunnable(this));
		}
	}

}
