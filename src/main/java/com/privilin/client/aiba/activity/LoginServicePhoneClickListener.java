/*
 * After tracing the click, hands a fixed service number to LoginActivity.callPhone, which decides
 * how the call is placed.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LoginServicePhoneClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginServicePhoneClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.callPhone("4001234567");
    }

}
