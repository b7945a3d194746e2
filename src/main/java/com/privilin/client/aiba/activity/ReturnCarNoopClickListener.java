/*
 * Click handler for AiBaReturnCarActivity that only reports the click to NBSEventTrace and changes
 * no state.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ReturnCarNoopClickListener implements View.OnClickListener
{
    final AiBaReturnCarActivity activity;

    ReturnCarNoopClickListener(AiBaReturnCarActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
    }
}
