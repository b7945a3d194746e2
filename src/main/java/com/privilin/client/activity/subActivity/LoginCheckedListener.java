/*
 * Check listener that also checks savePwdCheck whenever its own box is checked. Unchecking its box
 * leaves savePwdCheck as it is.
 */
package com.privilin.client.activity.subActivity;

import android.widget.CompoundButton;

class LoginCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    LoginCheckedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.savePwdCheck.setChecked(isChecked);
        }
    }
}
