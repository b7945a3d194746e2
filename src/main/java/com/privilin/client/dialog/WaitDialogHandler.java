/*
 * Updates the dialog's text view from its stored message when message 1 arrives, on the looper the
 * handler was created on; other codes are ignored.
 */
package com.privilin.client.dialog;

import android.os.Handler;
import android.os.Message;

class WaitDialogHandler extends Handler {
	final WaitDialog dialog;

	WaitDialogHandler(WaitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// messageView is null until the dialog's onCreate runs, so this must not be reached
			// before the first show.
			dialog.messageView.setText(dialog.message);
			break;
		default:
			break;
		}
	}
}
