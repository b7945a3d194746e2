/*
 * Confirm button of the service-password dialog on the examination screen. It reads the typed
 * password and, if it is not blank, starts a CheckPasswordTask behind a loading dialog.
 */
package com.privilin.client.aiba.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.view.LoadingDialogs;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ServicePasswordClickListener implements View.OnClickListener {
    final AiBaExaminationActivity activity;
    final AlertDialogBuilder inputView;

    ServicePasswordClickListener(AiBaExaminationActivity activity, AlertDialogBuilder inputView) {
        this.activity = activity;
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // The trimmed text is stored on the activity even when it is empty, replacing any earlier
        // value.
        activity.servicePassword = inputView.getInputText().trim();
        if (TextUtils.isEmpty(activity.servicePassword)) {
            ToastUtil.showShortToast("请输入有效的服务密码");
        } else {
            LoadingDialogs.showLoading(activity, "验证密码中...");
            // THREAD_POOL_EXECUTOR runs the task in parallel rather than queuing it on AsyncTask's
            // default serial executor. 0 is its only argument.
            activity.new CheckPasswordTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);


        }
    }
}
