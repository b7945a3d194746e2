/*
 * Keeps the dialog's header text in step with the picker. Each reported Calendar goes through the
 * dialog's formatDate, so the text follows its showDay and hour flags.
 */
package com.privilin.client.view.datepicker;

import android.widget.TextView;

import java.util.Calendar;

class TextUpdateListener implements MyDateTimePicker.OnDateSetListener {
    final DatePickerDialog2 dialog;
    final TextView dateText;

    TextUpdateListener(DatePickerDialog2 this_, TextView dateText_) {
        dialog = this_;
        dateText = dateText_;
    }

    @Override
    public void onDateSet(Calendar calendar) {
        dateText.setText(dialog.formatDate(calendar));
    }
}
