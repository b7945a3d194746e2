/*
 * Keeps the texts and listeners the caller sets, then create inflates timer_dialog_layout, copies
 * them in and sends every view click to onClick. The start and end setters work before or after
 * create: they always store the text and, once create has kept the row views, show it at once.
 * Listeners receive the dialog that create built, and cancel dismisses that same dialog, so
 * onClick relies on create having run.
 */
package com.privilin.client.view.timer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.privilin.moofun.R;

/**
 * Query dialog with a start and an end time row and two buttons. A row tap goes to its listener
 * (which 0 for start, 1 for end); the buttons go to theirs and do not dismiss by themselves, so a
 * listener can keep the dialog open.
 */
public class TimerDialog implements View.OnClickListener {
    /**
     * Window size in pixels, applied by create when both are positive.
     */
    public int width, height;

    private final Context context;
    private Dialog dialog;
    /**
     * positiveText starts as "确定"; the title and both times stay null until they are set.
     */
    private String title, positiveText = "确定", startTime, endTime;
    private TextView startView, endView;
    private DialogInterface.OnClickListener positiveListener, cancelListener, startListener, endListener;

    public TimerDialog(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setCancelListener(DialogInterface.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setStartTime(String text, DialogInterface.OnClickListener listener) {
        startListener = listener;
        setStartTime(text);
    }

    public void setStartTime(String text) {
        startTime = text;
        // Before create the view is still null; create applies the stored text instead.
        if (startView != null) {
            startView.setText(text);
        }
    }

    public void setEndTime(String text, DialogInterface.OnClickListener listener) {
        endListener = listener;
        setEndTime(text);
    }

    public void setEndTime(String text) {
        endTime = text;
        if (endView != null) {
            endView.setText(text);
        }
    }

    public Dialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.timer_dialog_layout, null);
        ((TextView) view.findViewById(R.id.timer_title)).setText(title);
        startView = (TextView) view.findViewById(R.id.timer_start);
        endView = (TextView) view.findViewById(R.id.timer_end);
        startView.setText(startTime);
        endView.setText(endTime);
        Button positive = (Button) view.findViewById(R.id.timer_ok);
        positive.setText(positiveText);
        positive.setOnClickListener(this);
        view.findViewById(R.id.timer_cancel).setOnClickListener(this);
        startView.setOnClickListener(this);
        endView.setOnClickListener(this);
        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The window keeps its default size unless both values are positive, so MATCH_PARENT (−1)
        // and WRAP_CONTENT (−2) are ignored here.
        if (width > 0 && height > 0) {
            dialog.getWindow().setLayout(width, height);
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.timer_ok) {
            report(positiveListener, DialogInterface.BUTTON_POSITIVE);
        } else if (id == R.id.timer_cancel) {
            // With no cancel listener, cancel dismisses the dialog itself; with one, the listener
            // alone decides and gets BUTTON_NEGATIVE.
            if (cancelListener == null) {
                dialog.dismiss();
            }
            report(cancelListener, DialogInterface.BUTTON_NEGATIVE);
        } else {
            // Any other id is one of the rows: the start row goes to startListener with which 0,
            // anything else goes to endListener with 1.
            report(id == R.id.timer_start ? startListener : endListener, id == R.id.timer_start ? 0 : 1);
        }
    }

    /**
     * A null listener is skipped, so an unset button or row does nothing; the positive button with
     * no listener leaves the dialog open.
     */
    private void report(DialogInterface.OnClickListener listener, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
