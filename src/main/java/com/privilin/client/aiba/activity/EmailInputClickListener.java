/*
 * Click handler for the confirm button of a text-input dialog on the personal settings screen. It
 * copies the trimmed input into a target text view and closes the dialog.
 */
package com.privilin.client.aiba.activity;

import android.view.View;
import android.widget.TextView;

import com.privilin.client.aiba.util.AppUtils;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class EmailInputClickListener implements View.OnClickListener {
    final SettingPersonActivity activity;
    final int inputType;
    final AlertDialogBuilder inputDialog;
    final TextView targetView;

    EmailInputClickListener(SettingPersonActivity activity, int inputType, AlertDialogBuilder inputDialog, TextView targetView) {
        this.activity = activity;
        this.inputType = inputType;
        this.inputDialog = inputDialog;
        this.targetView = targetView;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (inputType) {
            // e-mail input: validated before falling through to the common handling
            case 2: {
                // An invalid address shows a toast and breaks out, so the dialog stays open and
                // the target is unchanged. A valid one falls through into the default branch.
                if (!AppUtils.isValidEmail(inputDialog.getInputText().trim())) {
                    ToastUtil.showShortToast("邮箱格式不正确，请重新输入");

                    break;
                }
            }
            // Every input type other than 2 reaches this branch directly, with no validation.
            default: {
                targetView.setText(inputDialog.getInputText().trim());
                inputDialog.dismiss();
            }
            break;

        }
    }
}
