package com.privilin.client.aiba.fragment;

/**
 * The field named fragment holds a NoticesRefreshTask, not the fragment itself.
 */
class NoticesRefreshRunnable implements Runnable {
    final NoticesListFragment.NoticesRefreshTask fragment;


    NoticesRefreshRunnable(NoticesListFragment.NoticesRefreshTask noticesRefreshTask) {
        this.fragment = noticesRefreshTask;
    }

    @Override
    public void run() {

        // Starts the spinner before loading so the indicator covers the whole request.
        fragment.fragment.refreshLayout.setRefreshing(true);

        fragment.fragment.loadNotices();
    }
}
