/*
 * Dialog button handler that opens the time picker for the start time; pickingStart true tells the
 * timer listener to fill the start field.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class MobileMapShowDialogListener implements DialogInterface.OnClickListener{
	final MobileMapActivity activity;

	MobileMapShowDialogListener(MobileMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.timePickerDialog.show();
		activity.pickingStart = true;//控制开始日期还是结束日期被显示
	}
}
