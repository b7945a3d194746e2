/*
 * Shows a modal dialog around a MyDateTimePicker. showPicker inflates the layout, copies the hour,
 * date-limit and day-visibility flags onto the picker, and wires three listeners. Picker date
 * reports go to TextUpdateListener, which rewrites the header through formatDate. The positive
 * button hands picker.getCurrentPick() to pickListener, and the negative button only dismisses.
 * The flags and pickListener should be set before showPicker, because showPicker reads the flags
 * only once.
 */
package com.privilin.client.view.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privilin.moofun.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerDialog2 extends Dialog {

    OnPickListener pickListener;

    private Context context;

    /**
     * Static and overwritten by every constructor call, so it holds the most recently constructed
     * dialog, whether or not that dialog is showing.
     */
    public static DatePickerDialog2 currentDialog;

    /**
     * Only showDay has an initializer, so it defaults to true. The other two flags start false and
     * are set by the constructor.
     */
    private boolean showHourAndMinute, limitDate, showDay = true;

    public DatePickerDialog2(Context context, boolean showHourAndMinute, boolean limitDate) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.showHourAndMinute = showHourAndMinute;
        this.limitDate = limitDate;
        currentDialog = this;
    }

    public void setPickListener(OnPickListener pickListener) {
        this.pickListener = pickListener;
    }

    public interface OnPickListener {
        void onPick(Calendar result);
    }

    public void setShowDay(boolean showDay) {
        this.showDay = showDay;
    }


    public void showPicker() {

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.date_pick_dialog_layout, null);
        TextView date_currentText = (TextView) view.findViewById(R.id.date_current);
        // The header starts with the formatted current time and is replaced each time the picker
        // reports a date.
        date_currentText.setText(formatDate(Calendar.getInstance()));
        MyDateTimePicker datePicker = (MyDateTimePicker) view.findViewById(R.id.date_picker);
        datePicker.setifShowHourAndMinute(showHourAndMinute);
        datePicker.setifLimitDate(limitDate);
        datePicker.setIfShowDay(showDay);
        datePicker.setDateSetListener(new TextUpdateListener(this, date_currentText));
        view.findViewById(R.id.positive_butn).setOnClickListener(new PositiveClickListener(this, datePicker));
        view.findViewById(R.id.negtive_butn).setOnClickListener(new NegativeClickListener(this));
        setContentView(view);
        show();
    }

    public String formatDate(Calendar c) {
        String format;
        // Dropping showDay selects the year-month pattern even when showHourAndMinute is true.
        // With showDay and hours on, the output has 24-hour hours and minutes but no seconds.
        if (showDay && showHourAndMinute) {
            format = "yyyy-MM-dd HH:mm";
        } else if (showDay) {
            format = "yyyy-MM-dd";
        } else {
            format = "yyyy-MM";
        }
        // A new formatter is built on every call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(c.getTime());
    }
}
