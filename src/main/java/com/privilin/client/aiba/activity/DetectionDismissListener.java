/*
 * Click listener for a button in the detection screen's AlertDialog. Each click is traced and
 * dismisses that dialog, with no other effect on the held DetectionActivity.
 */
package com.privilin.client.aiba.activity;

import android.app.AlertDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DetectionDismissListener
        implements android.view.View.OnClickListener
{
    final AlertDialog dialog;
    final DetectionActivity activity;

    DetectionDismissListener(DetectionActivity detectionactivity, AlertDialog alertdialog)
    {
        activity = detectionactivity;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
        dialog.dismiss();
    }
}
