/*
 * Click listener on the service-evaluation screen that only reports each click to NBSEventTrace
 * and takes no action on the held activity.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ServiceEvaluateTapListener implements View.OnClickListener
{
    final AiBaServiceEvaluateActivity activity;

    ServiceEvaluateTapListener(AiBaServiceEvaluateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
    }
}
