package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PayClickListener implements View.OnClickListener
{
    final AiBaPayActivity activity;

    PayClickListener(AiBaPayActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onClick(View v)
    {
        // Only traces the click. No payment step follows from it.
        NBSEventTrace.onClickEvent(v);
    }
}
