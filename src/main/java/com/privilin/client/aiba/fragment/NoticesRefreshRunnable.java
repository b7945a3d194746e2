/*
 * Shows the refresh spinner and then asks NoticesListFragment to load notices; as a Runnable it
 * can be posted to a view.
 */
package com.privilin.client.aiba.fragment;

class NoticesRefreshRunnable implements Runnable {
    final NoticesListFragment fragment;


    NoticesRefreshRunnable(NoticesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.refreshLayout.setRefreshing(true);

        fragment.loadNotices();
    }
}
