/*
 * Loads more rows for OrderFirstStep when the layout asks, with a new OrderFirstLoadTask on the
 * thread pool and the step's current loadType. Unlike the refresh listener it leaves pageNo and
 * isRefreshing as they are and does not turn on the spinner.
 */
package com.privilin.client.aiba.fragment;

import android.os.AsyncTask;

import com.privilin.client.aiba.widget.RefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class OrderFirstLoadMoreListener implements RefreshLayout.OnLoadMoreListener {
    final OrderFirstStep step;

    OrderFirstLoadMoreListener(OrderFirstStep step) {
        this.step = step;
    }

    @Override
    public void onLoadMore() {
        OrderFirstStep.OrderFirstLoadTask task = step.new OrderFirstLoadTask();
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        // Same loadType the refresh listener passes, so both requests use the kind currently
        // chosen on the step.
        Integer[] params = {step.loadType};
        if (!(task instanceof AsyncTask)) {
            task.executeOnExecutor(executor, params);
        } else {
            NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) task, executor, params);
        }
    }
}
