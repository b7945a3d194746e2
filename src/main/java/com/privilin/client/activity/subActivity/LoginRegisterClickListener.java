/*
 * Opens the registration screen from login. It traces the click, builds an explicit intent for
 * RegisitActivity from the view's context, and starts it from the login activity.
 */
package com.privilin.client.activity.subActivity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LoginRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        Intent registerIntent = new Intent();
        registerIntent.setClass(view.getContext(), RegisitActivity.class);
        activity.startActivity(registerIntent);
    }
}
