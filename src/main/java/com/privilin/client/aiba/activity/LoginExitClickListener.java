/*
 * Exit handler for the login screen: after tracing the click it finishes every component tracked
 * by AppSession and then terminates the app through SysApp.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.privilin.client.appengine.AppSession;
import com.privilin.client.appengine.SysApp;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LoginExitClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginExitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {    // 退出.
        NBSEventTrace.onClickEvent(v);
        // Components are finished first, so they are already closed when SysApp.terminate runs.
        AppSession.finishAllComponents();
        SysApp.terminate();
    }
}
