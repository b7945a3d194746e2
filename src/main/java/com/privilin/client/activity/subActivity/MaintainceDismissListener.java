/*
 * Dialog button handler that only closes the dialog; the click never uses the held activity
 * reference.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

//关闭对话框
class MaintainceDismissListener implements DialogInterface.OnClickListener{
	final MaintainceActivity activity;

	MaintainceDismissListener(MaintainceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
}
