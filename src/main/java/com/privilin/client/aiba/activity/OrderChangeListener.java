/*
 * Applies an order change picked in an OptionsPickerDialog: the three selected indexes go to
 * revertView, then a loading dialog appears and an OrderTask runs with parameter 4.
 */
package com.privilin.client.aiba.activity;

import android.os.AsyncTask;

import com.privilin.client.aiba.widget.OptionsPickerDialog;
import com.privilin.client.view.LoadingDialogs;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class OrderChangeListener implements OptionsPickerDialog.OnOptionsSelectListener {
    final OrderDetailActivity activity;

    OrderChangeListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelected(int options1, int options2, int options3) {
        //返回的分别是三个级别的选中位置
        activity.revertView(options1, options2, options3);
        LoadingDialogs.showLoading(activity, "正在变更订单...");
        OrderDetailActivity.OrderTask task = activity.new OrderTask();
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        Integer[] params = {4};
        // Whichever branch runs, the task is started on the thread pool executor with the same
        // single parameter; the second branch routes the start through
        // NBSAsyncTaskInstrumentation.
        if (!(task instanceof AsyncTask)) {
            task.executeOnExecutor(executor, params);
        } else {
            NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) task, executor, params);
        }
    }
}
