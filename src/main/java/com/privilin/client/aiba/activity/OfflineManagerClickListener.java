/*
 * Click handler for an AiBaOffilneManager screen that only reports the click to NBSEventTrace and
 * changes no state.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class OfflineManagerClickListener implements  View.OnClickListener
{
    final AiBaOffilneManager manager;

    OfflineManagerClickListener(AiBaOffilneManager manager)
    {
        this.manager = manager;
    }

    @Override public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
    }
}
