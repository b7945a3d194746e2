/*
 * Restarts a query from inside a running QueryTask: it reaches the activity through that task,
 * shows the spinner and runs a fresh QueryTask with parameter 0.
 */
package com.privilin.client.aiba.activity;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class QueryInnerRefreshRunnable implements Runnable {
    final QueryActivity.QueryTask task;

    QueryInnerRefreshRunnable(QueryActivity.QueryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.refreshLayout.setRefreshing(true);
        // A new task instance is needed because an AsyncTask can be executed only once, so the
        // current task cannot be rerun.
        QueryActivity.QueryTask newTask = task.activity.new QueryTask();
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        Integer[] params = {0};
        if (!(newTask instanceof AsyncTask)) {
            newTask.executeOnExecutor(executor, params);
        } else {
            NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) newTask, executor, params);
        }
    }
}
