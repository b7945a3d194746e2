package com.privilin.client.aiba.activity;

import android.content.DialogInterface;

/**
 * 限行查询
 */
class LimitDriverDialogListener implements DialogInterface.OnClickListener
{
    final AiBaLimitDriverActivity activity;

    LimitDriverDialogListener(AiBaLimitDriverActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which)
    {
        // which is the index of the tapped item in cities. The choice and its label are set
        // before refreshLimitInfo runs, so that it sees the new value.
        activity.city = activity.cities[which];
        activity.cityView.setText(activity.city);
        activity.refreshLimitInfo();
        activity.limitDescView.setText(activity.limitDescriptions.get(activity.city));
    }
}
