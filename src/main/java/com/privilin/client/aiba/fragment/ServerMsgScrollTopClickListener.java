/*
 * Jumps the message list to its first row when tapped, after reporting the click to NBSEventTrace.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ServerMsgScrollTopClickListener implements View.OnClickListener {
    final ServerMsgListFragment fragment;

    ServerMsgScrollTopClickListener(ServerMsgListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);

        fragment.listView.setSelection(0);
    }
}
