/*
 * Click listener on the VIP center screen that only reports each click to NBSEventTrace and makes
 * no change to the activity.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class VipCenterNoopListener
        implements android.view.View.OnClickListener
{
    final AiBaVipCenterActivity activity;

    VipCenterNoopListener(AiBaVipCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
    }
}
