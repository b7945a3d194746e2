/*
 * Quick-login button. After tracing the click, it calls the activity's doLogin with a fixed
 * account and password passed directly as arguments.
 */
package com.privilin.client.activity.subActivity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LoginQuickClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginQuickClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.doLogin("demo_guest", "PLACEHOLDER_PASSWORD");
    }
}
