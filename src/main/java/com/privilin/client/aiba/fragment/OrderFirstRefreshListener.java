/*
 * Restarts the OrderFirstStep list from page 1 on a pull-to-refresh. pageNo and isRefreshing are
 * set before the new OrderFirstLoadTask starts with the current loadType, so the task sees them
 * when it runs on the pool. No spinner call is needed, as the swipe gesture shows it.
 */
package com.privilin.client.aiba.fragment;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class OrderFirstRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrderFirstStep step;

    OrderFirstRefreshListener(OrderFirstStep step) {
        this.step = step;
    }


    @Override
    public void onRefresh() {
        step.pageNo = 1;
        step.isRefreshing = true;
        OrderFirstStep.OrderFirstLoadTask task = step.new OrderFirstLoadTask();
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        Integer[] params = {step.loadType};
        if (!(task instanceof AsyncTask)) {
            task.executeOnExecutor(executor, params);
        } else {
            NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) task, executor, params);
        }
    }
}
