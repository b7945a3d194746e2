/*
 * Handles the power button of the air-conditioner screen. It hides the mask view, re-enables the
 * temperature buttons and flips the power switch. It then stores the matching command in
 * targetState and sends the activity's commandParams.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AirconditionToggleListener implements View.OnClickListener {
    final AirconditionControllActivity activity;

    AirconditionToggleListener(AirconditionControllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // 8 is View.GONE, so the mask is hidden and takes no space.
        activity.maskView.setVisibility(8);
        activity.tempUpButton.setClickable(true);
        activity.tempDownButton.setClickable(true);
        // The switch is flipped before the check below, so isPowerOn reads the new state. For
        // example, off becomes on and 101 is sent.
        activity.powerSwitch.setState(!activity.powerSwitch.isPowerOn(), activity.tempPicker.getCurrentTempValueStr());
        // 101 turns the air conditioner on, 102 turns it off
        int command = 102;
        if (activity.powerSwitch.isPowerOn()) {
            command = 101;
        }
        activity.targetState.put("command", command);
        activity.sendRequest(activity.commandParams);
    }
}
