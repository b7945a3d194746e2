/*
 * Check listener that also unchecks autoLoginCheck whenever its own box is unchecked. Checking its
 * box changes nothing, which mirrors LoginCheckedListener.
 */
package com.privilin.client.activity.subActivity;

import android.widget.CompoundButton;

class LoginUncheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    LoginUncheckedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            activity.autoLoginCheck.setChecked(isChecked);
        }
    }
}
