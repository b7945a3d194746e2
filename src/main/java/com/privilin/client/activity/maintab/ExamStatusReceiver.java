package com.privilin.client.activity.maintab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 车辆中心连接状态广播: the check-up page reloads its history key for the car now selected.
 */
class ExamStatusReceiver extends BroadcastReceiver {
    final MainExaminationFragment fragment;

    ExamStatusReceiver(MainExaminationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshData();
    }
}
