/*
 * Click handler that only reports the click to NBSEventTrace; it takes no other action and does
 * not read owner.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NoopClickListener implements View.OnClickListener
{
    final AboutUpdateListener owner;

    NoopClickListener(AboutUpdateListener owner)
    {
        this.owner = owner;
    }

    @Override public void onClick(View v) { NBSEventTrace.onClickEvent(v); }
}
