/*
 * Runnable that recursively deletes the media directory given by AppUtils.getMediaDir, on
 * whichever thread runs it.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.aiba.util.AppUtils;

class OrderSubmitConfigRunnable implements Runnable {
    final OrderSubmitFragmentActivity activity;

    OrderSubmitConfigRunnable(OrderSubmitFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.deleteRecursively(AppUtils.getMediaDir());
    }
}
