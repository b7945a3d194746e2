/*
 * Click handler on the login screen whose only effect is reporting the click to NBSEventTrace.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LoginNoopClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginNoopClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }
}
