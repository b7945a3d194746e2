/*
 * Click listener for the hotline screen that only reports each click to NBSEventTrace and takes no
 * action on the held activity.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class HotlineTapListener
        implements android.view.View.OnClickListener
{
    final HotlineActivity activity;

    HotlineTapListener(HotlineActivity hotlineactivity)
    {
        activity = hotlineactivity;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
    }
}
