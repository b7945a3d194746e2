/*
 * Asks ServerMsgListFragment for more messages on a load-more request; pageFlag is left untouched,
 * so loading continues from its current value.
 */
package com.privilin.client.aiba.fragment;

import com.privilin.client.aiba.widget.RefreshLayout;

class ServerMsgLoadMoreListener implements RefreshLayout.OnLoadMoreListener {
    final ServerMsgListFragment fragment;

    ServerMsgLoadMoreListener(ServerMsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMessages();

    }
}
