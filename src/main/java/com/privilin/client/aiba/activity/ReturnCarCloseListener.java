/*
 * Click listener that traces each click, then calls finish() on the held return-car activity,
 * closing that screen without setting a result.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ReturnCarCloseListener implements View.OnClickListener
{
    final AiBaReturnCarActivity activity;

    ReturnCarCloseListener(AiBaReturnCarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
        activity.finish();
    }
}
