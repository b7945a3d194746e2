/*
 * Load-more handler that starts a new ServiceLoadTask on the thread pool with argument 1, leaving
 * page and hasMore unchanged. A fresh task is needed each time because an AsyncTask can execute
 * only once.
 */
package com.privilin.client.aiba.fragment;

import android.os.AsyncTask;

import com.privilin.client.aiba.widget.RefreshLayout;

class ServiceLoadMoreListener implements RefreshLayout.OnLoadMoreListener {
    final AiBaServiceFragment fragment;

    ServiceLoadMoreListener(AiBaServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        AiBaServiceFragment.ServiceLoadTask task = fragment.new ServiceLoadTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }
}
