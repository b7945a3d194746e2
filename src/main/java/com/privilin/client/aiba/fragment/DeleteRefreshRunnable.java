/*
 * Turns on the refresh spinner and reloads notices for the fragment reached through the delete
 * callback, after the last notice has been deleted.
 */
package com.privilin.client.aiba.fragment;

class DeleteRefreshRunnable implements Runnable {
    final DeleteNoticeCallback deleteCallback;

    DeleteRefreshRunnable(DeleteNoticeCallback deleteCallback) {

        this.deleteCallback = deleteCallback;
    }

    @Override
    public void run() {

        deleteCallback.fragment.refreshLayout.setRefreshing(true);

        deleteCallback.fragment.loadNotices();
    }
}
