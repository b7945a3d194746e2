/*
 * Dialog button handler that opens the time picker for the end time; pickingStart false tells the
 * timer listener to fill the end field.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

class MobileMapShowDialogAltListener implements DialogInterface.OnClickListener{
	final MobileMapActivity activity;

	MobileMapShowDialogAltListener(MobileMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.timePickerDialog.show();
		activity.pickingStart = false;//控制开始日期还是结束日期被显示
	}
}
