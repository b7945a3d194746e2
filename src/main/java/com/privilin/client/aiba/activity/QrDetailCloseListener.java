/*
 * Records the click with NBSEventTrace, then finishes AiBaQrDetailActivity, so the click closes
 * that screen.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class QrDetailCloseListener implements View.OnClickListener
{
    final AiBaQrDetailActivity activity;

    QrDetailCloseListener(AiBaQrDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        activity.finish();
    }
}
