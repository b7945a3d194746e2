/*
 * Main-thread side of the examination scroll, fed with tick messages by
 * ExaminationProgressRunnable.
 */
package com.privilin.client.aiba.activity;

import android.os.Handler;
import android.os.Message;

class ExaminationProgressHandler extends Handler {
    final AiBaExaminationActivity activity;

    ExaminationProgressHandler(AiBaExaminationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 100) {
            // What 100 selects the current row, then advances scrollIndex, so each tick moves one
            // row down.
            activity.itemListView.setSelection(activity.scrollIndex++);

        } else if (msg.what == 200) {
            // What 200 marks the end; isExamining is cleared unless keepExamining is set.
            if (!AiBaExaminationActivity.keepExamining)
                AiBaExaminationActivity.isExamining = false;
        }
    }
}
