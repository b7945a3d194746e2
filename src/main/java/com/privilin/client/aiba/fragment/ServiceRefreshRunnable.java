/*
 * Holds a ServiceLoadTask only to reach its fragment. It turns the spinner on and launches a new
 * ServiceLoadTask, because the held task cannot be executed again.
 */
package com.privilin.client.aiba.fragment;

import android.os.AsyncTask;

class ServiceRefreshRunnable implements Runnable {
    final AiBaServiceFragment.ServiceLoadTask task;

    ServiceRefreshRunnable(AiBaServiceFragment.ServiceLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.refreshLayout.setRefreshing(true);
        AiBaServiceFragment.ServiceLoadTask refreshTask = task.fragment.new ServiceLoadTask();
        refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }
}
