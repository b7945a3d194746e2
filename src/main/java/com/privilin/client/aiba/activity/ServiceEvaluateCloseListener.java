/*
 * Click listener that traces each click and then calls finish() on the held service-evaluation
 * activity, closing the screen without setting a result.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ServiceEvaluateCloseListener implements View.OnClickListener
{
    final AiBaServiceEvaluateActivity activity;

    ServiceEvaluateCloseListener(AiBaServiceEvaluateActivity activity)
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
