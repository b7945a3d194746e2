/*
 * Only turns on the refresh spinner of OrderFirstStep; as a Runnable it can be posted so the call
 * runs later on the UI thread.
 */
package com.privilin.client.aiba.fragment;

class OrderFirstShowRefreshRunnable implements Runnable {
    final OrderFirstStep step;

    OrderFirstShowRefreshRunnable(OrderFirstStep step) {
        this.step = step;
    }

    @Override
    public void run() {
        step.refreshLayout.setRefreshing(true);
    }
}
