/*
 * Retry button: it closes the dialog and resets retryCount to 0, so the handler's reconnect cycle
 * starts over. It then reconnects and clears errorDialogShown so later network errors are handled
 * again.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

//重试连接
class MobileMapRetryListener implements DialogInterface.OnClickListener{
	final MobileMapActivity activity;

	MobileMapRetryListener(MobileMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		activity.retryCount = 0;
		activity.reconnect();
		activity.errorDialogShown = false;
	}
}
