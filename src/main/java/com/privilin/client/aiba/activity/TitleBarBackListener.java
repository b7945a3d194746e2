package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * The registration screen's title-bar back button: closes the screen, whatever step shows.
 */
class TitleBarBackListener implements View.OnClickListener {
    final AiBaRegisterActivity activity;

    TitleBarBackListener(AiBaRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.finish();
    }
}
