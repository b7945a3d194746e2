/*
 * Started from within an existing OrderFirstLoadTask: it turns on that task's step spinner and
 * runs a new task for the same step with the argument 4, as the initial load does.
 */
package com.privilin.client.aiba.fragment;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class OrderFirstNestedLoadRunnable implements Runnable {
    final OrderFirstStep.OrderFirstLoadTask task;

    OrderFirstNestedLoadRunnable(OrderFirstStep.OrderFirstLoadTask task) {

        this.task = task;
    }

    @Override
    public void run() {
        task.step.refreshLayout.setRefreshing(true);

        // A new instance is needed because an AsyncTask that has already run cannot be executed
        // again.
        OrderFirstStep.OrderFirstLoadTask t = task.step.new OrderFirstLoadTask();
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        Integer[] params = {4};
        if (!(t instanceof AsyncTask)) {
            t.executeOnExecutor(executor, params);
        } else {
            NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) t, executor, params);
        }
    }
}
