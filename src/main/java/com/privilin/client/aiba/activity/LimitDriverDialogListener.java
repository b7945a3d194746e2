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
        // which is the index of the tapped item in options. The choice and its label are set
        // before onOptionChanged runs, so that it sees the new value.
        activity.selectedOption = activity.options[which];
        activity.selectedOptionText.setText(activity.selectedOption);
        activity.onOptionChanged();
        activity.descriptionText.setText(activity.optionDescriptions.get(activity.selectedOption));
    }
}
