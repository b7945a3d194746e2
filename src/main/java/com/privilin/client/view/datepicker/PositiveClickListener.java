/*
 * Confirms a pick: it logs the click for tracing, passes the picker's current Calendar to the
 * dialog's pickListener if one is set, and dismisses the dialog in either case.
 */
package com.privilin.client.view.datepicker;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Calendar;

class PositiveClickListener implements View.OnClickListener {
    final DatePickerDialog2 dialog;
    final MyDateTimePicker picker;

    PositiveClickListener(DatePickerDialog2 this_, MyDateTimePicker picker_) {
        dialog = this_;
        picker = picker_;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (dialog.pickListener != null) {
            // Read at click time, so the result reflects the wheels after any clamping has been
            // applied.
            Calendar result = picker.getCurrentPick();
            dialog.pickListener.onPick(result);
        }
        dialog.dismiss();
    }
}
