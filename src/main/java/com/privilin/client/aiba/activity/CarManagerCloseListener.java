/*
 * Click listener that closes the vehicle-management settings screen: each click is reported to
 * NBSEventTrace, then finish() is called on the activity passed to the constructor.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 设置-车辆管理页关闭button监听器
 */
class CarManagerCloseListener implements android.view.View.OnClickListener
{
    final AiBaSettingCarManagerActivity activity;

    CarManagerCloseListener(AiBaSettingCarManagerActivity activity)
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
