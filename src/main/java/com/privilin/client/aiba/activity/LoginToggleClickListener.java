/*
 * Flips the remember-password choice on the login screen, keeping the activity's rememberPwd flag
 * and rememberPwdView's selected state in step.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LoginToggleClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginToggleClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Each branch sets the flag and the view together, so the view's selected look always
        // matches the stored flag.
        if (activity.rememberPwd) {
            activity.rememberPwd = false;
            activity.rememberPwdView.setSelected(false);
        } else {
            activity.rememberPwd = true;
            activity.rememberPwdView.setSelected(true);
        }
    }
}
