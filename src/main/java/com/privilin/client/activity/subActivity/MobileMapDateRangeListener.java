/*
 * Checks the start and end texts chosen in the query dialog. On a bad range it shows a toast and
 * leaves the dialog open. On a good range it closes the dialog, stores both dates and starts a
 * history query in mode 2. Both texts are parsed with AppUtils.parseDate.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

import com.privilin.client.util.AppUtils;
import com.privilin.client.view.ToastUtils;

import java.util.Date;

//判断开始日期  ，结束日期 在这里计算  是否有效
class MobileMapDateRangeListener implements DialogInterface.OnClickListener{
	final MobileMapActivity activity;

	MobileMapDateRangeListener(MobileMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {

		String startTimeStr = activity.startTimeText;
		String endTimeStr = activity.endTimeText;
		// 校验日期格式范围
		Date sTime = AppUtils.parseDate(startTimeStr);
		Date eTime = AppUtils.parseDate(endTimeStr);

		long useTime = eTime.getTime() - sTime.getTime();// 毫秒
		// Counts whole days, truncated: a 36-hour span gives 129600000 / 3600000 / 24 = 1, so only
		// full days are compared with maxQueryDays.
		int day = (int) (useTime / 60 / 60 / 1000 / 24);
		if (useTime < 0) {
			ToastUtils.showLong(activity,
					"对不起，开始时间不能晚于结束时间，请重新选择查询时间！");

		} else if (day > activity.maxQueryDays) {
			ToastUtils.showLong(activity,
					"对不起，查询跨度不能超过" + activity.maxQueryDays + "天，请重新选择查询时间！");

		} else if (day < 0) {
			ToastUtils.showLong(activity,
					"对不起，开始时间不能晚于结束时间，请重新选择查询时间！");
		} else {
			// The dates are stored on the activity before queryHistory is called.
			arg0.dismiss();
			activity.startDate = sTime;
			activity.endDate = eTime;
			activity.queryHistory(null,
					2);
		}
	}
}
