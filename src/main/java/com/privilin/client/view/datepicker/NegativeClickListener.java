/*
 * A button listener that logs the click through an event-tracing call, then dismisses the dialog
 * without notifying pickListener.
 */
package com.privilin.client.view.datepicker;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NegativeClickListener implements View.OnClickListener {
    final DatePickerDialog2 dialog;

    NegativeClickListener(DatePickerDialog2 this_) {
        dialog = this_;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        dialog.dismiss();
    }
}
