/*
 * Posted by ServerMsgDeleteCallback once no messages remain: it turns the refresh spinner on and
 * reloads messages through the fragment reached via the callback.
 */
package com.privilin.client.aiba.fragment;

class ServerMsgRefreshRunnable implements Runnable {
    final ServerMsgDeleteCallback callback;

    ServerMsgRefreshRunnable(ServerMsgDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.refreshLayout.setRefreshing(true);
        callback.fragment.loadMessages();
    }
}
