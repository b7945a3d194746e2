/*
 * Refreshes the server message list on a pull-down: setting pageFlag to "0" before loadMessages is
 * all that separates a refresh from a load-more calling the same method.
 */
package com.privilin.client.aiba.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ServerMsgRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ServerMsgListFragment fragment;

    ServerMsgRefreshListener(ServerMsgListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageFlag = "0";
        fragment.loadMessages();
    }
}
