/*
 * Click listener whose only effect is reporting the click to NBSEventTrace. It takes no action on
 * the activity it holds.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CarManagerTapListener implements android.view.View.OnClickListener
{
    final AiBaSettingCarManagerActivity activity;

    CarManagerTapListener(AiBaSettingCarManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
    }
}
