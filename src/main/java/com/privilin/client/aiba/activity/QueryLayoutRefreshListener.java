/*
 * Load-more callback of the query list's RefreshLayout; it starts a QueryTask for the activity's
 * current queryType on the thread pool executor.
 */
package com.privilin.client.aiba.activity;

import android.os.AsyncTask;

import com.privilin.client.aiba.widget.RefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class QueryLayoutRefreshListener implements RefreshLayout.OnLoadMoreListener {
    final QueryActivity activity;

    QueryLayoutRefreshListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Unlike QueryRefreshListener, this leaves pageNo and refreshing untouched, so the task
        // runs with whatever paging state the activity already holds.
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
