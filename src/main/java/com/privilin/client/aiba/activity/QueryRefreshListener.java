/*
 * Pull-to-refresh callback for QueryActivity: it resets paging to the first page, marks a refresh
 * in progress and starts a QueryTask for the current queryType.
 */
package com.privilin.client.aiba.activity;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class QueryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final QueryActivity activity;

    QueryRefreshListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Both fields are set before the task is created and started, so they already hold 1 and
        // true when it begins.
        activity.pageNo = 1;
        activity.refreshing = true;
        QueryActivity.QueryTask task = activity.new QueryTask();
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        Integer[] params = {activity.queryType};
        if (!(task instanceof AsyncTask)) {
            task.executeOnExecutor(executor, params);
        } else {
            NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) task, executor, params);
        }
    }
}
