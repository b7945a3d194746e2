/*
 * Reports the click to NBSEventTrace first, then finishes the AiBaOffilneManager activity, so a
 * click closes that screen.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class OfflineManagerCloseListener implements View.OnClickListener
{
    final AiBaOffilneManager manager;

    OfflineManagerCloseListener(AiBaOffilneManager manager)
    {
        this.manager = manager;
    }

    @Override public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        manager.finish();
    }
}
