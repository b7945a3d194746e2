/*
 * Exit button for the examination screen. It records the click, clears the activity handler's
 * queue and closes the screen.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ExaminationExitClickListener implements View.OnClickListener {
    final AiBaExaminationActivity activity;

    ExaminationExitClickListener(AiBaExaminationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // Dropping every pending callback and message first keeps queued work from running after
        // finish().
        activity.handler.removeCallbacksAndMessages(null);
        activity.finish();
    }
}
