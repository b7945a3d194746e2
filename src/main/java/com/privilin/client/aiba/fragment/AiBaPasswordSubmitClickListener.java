/*
 * Takes the service password typed into the dialog and starts its verification in the background.
 * The trimmed text is written to fragment.password before the empty check, so a blank entry still
 * overwrites any earlier value. Blank input only shows a toast and keeps the dialog open for
 * another try. Otherwise a loading dialog appears, a new PasswordVerifyTask is started and the
 * password dialog closes.
 */
package com.privilin.client.aiba.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.view.LoadingDialogs;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AiBaPasswordSubmitClickListener implements View.OnClickListener {
    final AiBaControlFragment fragment;
    final AlertDialogBuilder passwordDialog;

    AiBaPasswordSubmitClickListener(AiBaControlFragment fragment, AlertDialogBuilder passwordDialog) {
        this.fragment = fragment;
        this.passwordDialog = passwordDialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        fragment.password = passwordDialog.getInputText().trim();
        if (TextUtils.isEmpty(fragment.password)) {
            ToastUtil.showShortToast("\u8bf7\u8f93\u5165\u6709\u6548\u7684\u670d\u52a1\u5bc6\u7801");
            return;
        }
        LoadingDialogs.showLoading(fragment.context, "\u9a8c\u8bc1\u5bc6\u7801\u4e2d...");
        AiBaControlFragment.PasswordVerifyTask task = fragment.new PasswordVerifyTask();
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind other
        // AsyncTasks on the default serial executor; 0 is its single argument.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
        passwordDialog.dismiss();
    }
}
