/*
 * Receives times from the picker and formats each one with the activity's dateFormat.
 * pickingStart, set by the dialog button that opened the picker, decides whether it becomes the
 * start or end text. The text is shown in the query dialog and later parsed by the date range
 * check.
 */
package com.privilin.client.activity.subActivity;

import com.privilin.client.view.timer.TimePickerView;

import java.util.Calendar;
import java.util.Date;

class MobileMapTimerListener implements TimePickerView.TimeChangeListener{
	final MobileMapActivity activity;

	MobileMapTimerListener(MobileMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeChanged(TimePickerView timePicker, Calendar time) {
		if (activity.pickingStart) {
			activity.startTimeText = activity.dateFormat.format(new Date(time
					.getTimeInMillis()));
			activity.queryDialog.setStartTime(activity.startTimeText);
		} else {
			activity.endTimeText = activity.dateFormat.format(new Date(time
					.getTimeInMillis()));
			activity.queryDialog.setEndTime(activity.endTimeText);
		}
	}
}
