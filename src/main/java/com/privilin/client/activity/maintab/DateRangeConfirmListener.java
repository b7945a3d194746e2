/*
 * Checks the start and end query times chosen in the car-position fragment when the dialog's
 * button is pressed. Missing values default to one hour ago and now. The range must not be
 * negative and must be shorter than refreshIntervalDays whole days. Only then are the times, with
 * ":00" appended, stored in pendingStart and pendingEnd.
 */
package com.privilin.client.activity.maintab;

import android.content.DialogInterface;

import com.privilin.client.util.AppUtils;
import com.privilin.client.view.ToastUtils;

import java.util.Date;

class DateRangeConfirmListener implements DialogInterface.OnClickListener {
    final MainCarPositionFragment fragment;

    DateRangeConfirmListener(MainCarPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.startTimeText == null) {
            Date date = new Date();
            date.setTime(date.getTime() - 60L * 60 * 1000);
            fragment.startTimeText = AppUtils.formatDate(date);
        }
        if (fragment.endTimeText == null) {
            Date date = new Date();
            fragment.endTimeText = AppUtils.formatDate(date);
        }
        // The stored texts have no seconds, so ":00" is appended before parsing.
        String start = fragment.startTimeText + ":00";
        String end = fragment.endTimeText + ":00";
        Date startTmp = AppUtils.parseDate(start);
        Date endTmp = AppUtils.parseDate(end);
        long duration = endTmp.getTime() - startTmp.getTime();
        // Counts whole days, rounded down: 47 hours gives 1, which passes with refreshIntervalDays
        // 2, while 48 hours gives 2 and is refused.
        int dur = (int) (duration / 60 / 60 / 1000 / 24);
        if (duration < 0) {
            ToastUtils.showLong(fragment.hostActivity, "对不起，开始时间不能晚于结束时间，请重新选择查询时间！");
        } else if (dur >= fragment.refreshIntervalDays) {
            ToastUtils.showLong(fragment.hostActivity, "对不起，查询跨度不能超过" + fragment.refreshIntervalDays + "天，请重新选择查询时间！");
        } else if (dur < 0) {
            ToastUtils.showLong(fragment.hostActivity, "对不起，开始时间不能晚于结束时间，请重新选择查询时间！");
        } else {
            // Only a valid range dismisses the dialog and updates pendingStart and pendingEnd.
            dialog.dismiss();
            fragment.pendingStart = fragment.startTimeText + ":00";
            fragment.pendingEnd = fragment.endTimeText + ":00";
        }
    }
}
