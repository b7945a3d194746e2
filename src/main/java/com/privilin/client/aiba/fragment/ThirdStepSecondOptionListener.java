/*
 * Handles the second button of the ChoiceDialog shown by OrderThirdStep: the dialog is closed and
 * option 1 is applied to the step.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.privilin.client.aiba.widget.ChoiceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ThirdStepSecondOptionListener implements View.OnClickListener {
    final OrderThirdStep step;
    final ChoiceDialog dialog;

    ThirdStepSecondOptionListener(OrderThirdStep step, ChoiceDialog dialog) {
        this.step = step;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);

        dialog.dismiss();

        // Runs after dismiss(), so the dialog is already gone when the option takes effect.
        step.selectOption(1);

    }
}
