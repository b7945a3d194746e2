/*
 * Click listener on the vehicle-management screen whose only effect is reporting the click to
 * NBSEventTrace; the held activity is left untouched.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SettingCarManagerTapListener
        implements View.OnClickListener
{
    final AiBaSettingCarManagerActivity activity;

    SettingCarManagerTapListener(AiBaSettingCarManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
    }
}
