/*
 * Closes the third-step activity with RESULT_OK when tapped; the result is set before finish() so
 * it reaches the caller.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ThirdStepFinishClickListener implements View.OnClickListener {
    final OrderThirdStep step;

    ThirdStepFinishClickListener(OrderThirdStep step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);

        step.activity.setResult(Activity.RESULT_OK);
        step.activity.finish();
    }
}
