/*
 * Starts the first load of OrderFirstStep: the spinner is turned on and a new OrderFirstLoadTask
 * runs on AsyncTask's thread pool with the argument 4.
 */
package com.privilin.client.aiba.fragment;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class OrderFirstInitialLoadRunnable implements Runnable {
    final OrderFirstStep step;

    OrderFirstInitialLoadRunnable(OrderFirstStep step) {
        this.step = step;
    }

    @Override
    public void run() {
        step.refreshLayout.setRefreshing(true);

        // A fresh task is built on each run because an AsyncTask instance can be executed only
        // once.
        OrderFirstStep.OrderFirstLoadTask task = step.new OrderFirstLoadTask();
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        Integer[] params = {4};
        // Both branches use the same executor and argument; the else branch goes through the
        // NBSAsyncTaskInstrumentation wrapper.
        if (!(task instanceof AsyncTask)) {
            task.executeOnExecutor(executor, params);
        } else {
            NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) task, executor, params);
        }
    }
}
