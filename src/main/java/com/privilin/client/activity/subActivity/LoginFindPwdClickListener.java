/*
 * Opens the password recovery screen from login. After tracing the click, it builds an explicit
 * intent for FindPwdActivity from the clicked view's context and starts it from the login
 * activity.
 */
package com.privilin.client.activity.subActivity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LoginFindPwdClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginFindPwdClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        Intent findPwdIntent = new Intent();
        findPwdIntent.setClass(view.getContext(), FindPwdActivity.class);
        activity.startActivity(findPwdIntent);
    }
}
