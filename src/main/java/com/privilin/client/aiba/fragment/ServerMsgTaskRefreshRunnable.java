/*
 * Does the same reload as ServerMsgRefreshRunnable, but reaches ServerMsgListFragment through a
 * ServerMsgLoadTask: it turns the spinner on, then calls loadMessages.
 */
package com.privilin.client.aiba.fragment;

class ServerMsgTaskRefreshRunnable implements Runnable {
    final ServerMsgListFragment.ServerMsgLoadTask task;

    ServerMsgTaskRefreshRunnable(ServerMsgListFragment.ServerMsgLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.refreshLayout.setRefreshing(true);
        task.fragment.loadMessages();
    }
}
