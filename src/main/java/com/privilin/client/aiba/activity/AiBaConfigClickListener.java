/*
 * Closes every component AppSession tracks and terminates the app through SysApp, but only while
 * AppConfig.isForcedUpdate is set; each click is first reported to NBSEventTrace.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.privilin.client.aiba.AppConfig;
import com.privilin.client.appengine.AppSession;
import com.privilin.client.appengine.SysApp;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AiBaConfigClickListener implements View.OnClickListener {
    final AboutUpdateListener aboutUpdateListener;

    AiBaConfigClickListener(AboutUpdateListener listener) {
        aboutUpdateListener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // When the flag is false the click does nothing beyond the trace call above.
        if (AppConfig.isForcedUpdate) {
            AppSession.finishAllComponents();
            SysApp.terminate();
        }
    }
}
