/*
 * Click listener that traces each click and then finishes the held service-evaluation activity,
 * leaving the screen without setting a result.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ServiceEvaluateBackListener implements View.OnClickListener
{
    final AiBaServiceEvaluateActivity activity;

    ServiceEvaluateBackListener(AiBaServiceEvaluateActivity activity)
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
