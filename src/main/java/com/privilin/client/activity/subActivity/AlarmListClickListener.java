package com.privilin.client.activity.subActivity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AlarmListClickListener implements View.OnClickListener{

    final AlarmListActivity activity;

    AlarmListClickListener(final AlarmListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // A click on the date opens the date picker; the clicked view itself is never read.
        activity.showDatePicker();
    }
}
