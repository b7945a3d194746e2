/*
 * Dialog button handler that only dismisses the dialog it belongs to.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class MobileMapCancelListener implements DialogInterface.OnClickListener{
	final MobileMapActivity activity;

	MobileMapCancelListener(MobileMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
}
