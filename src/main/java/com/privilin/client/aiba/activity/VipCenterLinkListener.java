/*
 * Click listener on the VIP center screen whose only effect is reporting the click to
 * NBSEventTrace; nothing else happens.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class VipCenterLinkListener
        implements android.view.View.OnClickListener
{
    final AiBaVipCenterActivity activity;

    VipCenterLinkListener(AiBaVipCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
    }
}
