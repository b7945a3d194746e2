/*
 * Click listener for a button in an AlertDialogBuilder dialog shown on the vehicle-management
 * screen. Each click is traced and then dismisses that dialog.
 */
package com.privilin.client.aiba.activity;

import android.view.View;

import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CarManagerDialogConfirmListener
        implements android.view.View.OnClickListener
{
    final AlertDialogBuilder dialog;
    final AiBaSettingCarManagerActivity activity;

    CarManagerDialogConfirmListener(AiBaSettingCarManagerActivity aibasettingcarmanageractivity, AlertDialogBuilder alertdialogbuilder)
    {
        activity = aibasettingcarmanageractivity;
        dialog = alertdialogbuilder;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
        // Dismissing is the whole effect: no text is read from the dialog and no activity field
        // changes.
        dialog.dismiss();
    }
}
