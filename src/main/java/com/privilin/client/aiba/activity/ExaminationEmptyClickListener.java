/*
 * Click handler for the examination screen that only reports the click to the event tracer, with
 * no change to the screen or its state.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ExaminationEmptyClickListener implements View.OnClickListener{
    final AiBaExaminationActivity activity;

    ExaminationEmptyClickListener(AiBaExaminationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
    }
};
