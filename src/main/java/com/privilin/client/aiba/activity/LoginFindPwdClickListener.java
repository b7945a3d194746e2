/*
 * Opens the password recovery screen, AiBaFindPwdActivity, on top of the login activity after the
 * click is traced.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LoginFindPwdClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginFindPwdClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent intent = new Intent(activity, AiBaFindPwdActivity.class);
        // REORDER_TO_FRONT brings an existing AiBaFindPwdActivity forward instead of stacking a
        // second copy of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
