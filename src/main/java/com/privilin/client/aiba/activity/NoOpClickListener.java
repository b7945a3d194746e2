/*
 * Click handler that only records the click with the event tracer. The settings screen it holds is
 * never touched.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NoOpClickListener implements View.OnClickListener {
    final SettingPersonActivity activity;

    NoOpClickListener(SettingPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
    }
}
