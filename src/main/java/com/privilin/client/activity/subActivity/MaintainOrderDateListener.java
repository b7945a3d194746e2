/*
 * Receives the date picked in the appointment picker, shows it on the owning activity and stores
 * it as the appointment time.
 */
package com.privilin.client.activity.subActivity;

import com.privilin.client.view.datepicker.DatePickerDialog2;

import java.util.Calendar;

//预约时间选择监听
class MaintainOrderDateListener implements
		DatePickerDialog2.OnPickListener {

	final MaintainAndOBDOrderDialogActivity activity;

	MaintainOrderDateListener(MaintainAndOBDOrderDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(Calendar time) {
		activity.showTime(time);
		activity.appointTime = time;
	}
}
