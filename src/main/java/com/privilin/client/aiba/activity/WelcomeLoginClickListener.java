/*
 * Login button on the welcome screen. It marks the first launch as done, opens the login screen
 * with first=true and closes the welcome screen.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class WelcomeLoginClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeLoginClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // apply() saves IS_FIRST=false and the current versionCode in the background without
        // blocking the click.
        activity.preferences.edit().putBoolean("IS_FIRST", false).putInt("version_code", activity.versionCode).apply();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("first", true);
        activity.startActivity(intent);
        activity.finish();
    }

}
