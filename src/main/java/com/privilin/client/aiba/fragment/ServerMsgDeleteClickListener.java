/*
 * Delete handler that passes the string captured at construction to fragment.deleteMessage, so
 * each row needs its own listener instance.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ServerMsgDeleteClickListener implements View.OnClickListener {
    final ServerMsgListFragment fragment;
    final String text;

    ServerMsgDeleteClickListener(ServerMsgListFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        fragment.deleteMessage(text);
    }
}
