/*
 * Confirms order cancellation: shows a loading dialog on the order detail screen and starts an
 * OrderTask with parameter 0.
 */
package com.privilin.client.aiba.activity;

import android.os.AsyncTask;
import android.view.View;

import com.privilin.client.view.LoadingDialogs;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class OrderCancelYesClickListener implements View.OnClickListener {
    final OrderCancelConfirmClickListener parent;

    OrderCancelYesClickListener(OrderCancelConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        LoadingDialogs.showLoading(parent.activity, "正在取消订单...");
        // OrderTask is an inner class, so it is created on the activity instance; the thread pool
        // executor lets it run beside other AsyncTasks instead of queuing on the serial one.
        parent.activity.new OrderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
    }
}
