/*
 * Pull-to-refresh handler that resets page to 1 and hasMore to true before a new ServiceLoadTask
 * starts, so the reset values are in place when the task runs. It passes the same argument 1 as
 * load-more.
 */
package com.privilin.client.aiba.fragment;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

class ServiceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AiBaServiceFragment fragment;

    ServiceRefreshListener(AiBaServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.hasMore = true;
        AiBaServiceFragment.ServiceLoadTask task = fragment.new ServiceLoadTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }
}
