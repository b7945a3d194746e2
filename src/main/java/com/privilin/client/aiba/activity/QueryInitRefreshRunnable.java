/*
 * Runnable that turns on QueryActivity's refresh spinner and starts a QueryTask with parameter 1
 * on the thread pool executor.
 */
package com.privilin.client.aiba.activity;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class QueryInitRefreshRunnable implements Runnable {
    final QueryActivity activity;

    QueryInitRefreshRunnable(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The spinner is shown before the task starts, so it is visible while the query runs; this
        // runnable never turns it off.
        activity.refreshLayout.setRefreshing(true);
        QueryActivity.QueryTask task = activity.new QueryTask();
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        Integer[] params = {1};
        if (!(task instanceof AsyncTask)) {
            task.executeOnExecutor(executor, params);
        } else {
            NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) task, executor, params);
        }
    }
}
