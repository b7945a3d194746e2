/*
 * Confirm-button listener for a plate-number input dialog. A valid entry is copied into the given
 * TextView and the dialog closes; an invalid entry leaves the dialog open and shows a short toast.
 */
package com.privilin.client.aiba.activity;

import android.view.View;
import android.widget.TextView;

import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CarManagerPlateInputListener
        implements android.view.View.OnClickListener
{
    final TextView plateView;
    final AlertDialogBuilder dialog;
    final AiBaSettingCarManagerActivity activity;

    CarManagerPlateInputListener(AiBaSettingCarManagerActivity aibasettingcarmanageractivity, AlertDialogBuilder alertdialogbuilder, TextView textview)
    {
        activity = aibasettingcarmanageractivity;
        dialog = alertdialogbuilder;
        plateView = textview;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
        // Trimming first means leading or trailing spaces do not fail validation and do not reach
        // the view.
        String s = dialog.getInputText().trim();
        if(AiBaSettingCarManagerActivity.isValidPlateNumber(s))
        {
            plateView.setText(s);
            dialog.dismiss();
            return;
        } else
        {
            // The dialog is not dismissed here, so the entry can be corrected and confirmed again.
            ToastUtil.showShortToast("\u8F66\u724C\u683C\u5F0F\u4E0D\u6B63\u786E");
            return;
        }
    }
}
