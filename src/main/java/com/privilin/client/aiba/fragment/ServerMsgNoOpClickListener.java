/*
 * Reports the click to NBSEventTrace and takes no other action; the view it is set on becomes
 * clickable, so taps end there.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ServerMsgNoOpClickListener implements View.OnClickListener {
    final ServerMsgListFragment fragment;

    ServerMsgNoOpClickListener(final ServerMsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }
}
