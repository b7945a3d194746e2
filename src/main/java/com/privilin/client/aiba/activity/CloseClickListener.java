/*
 * Click handler that records the click with the NetworkBench event tracer and then closes the
 * owning personal settings screen by finishing it.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CloseClickListener implements View.OnClickListener {
    final SettingPersonActivity activity;

    CloseClickListener(SettingPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.finish();
    }
}
