/*
 * Dialog button handler that closes the dialog and then asks the maintenance screen to reload its
 * data.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class MaintainceDismissAndRefreshListener implements
		DialogInterface.OnClickListener {

	final MaintainceActivity activity;

	MaintainceDismissAndRefreshListener(MaintainceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		activity.refresh();
	}
}
