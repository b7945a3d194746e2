/*
 * Stores the three column indexes chosen in an options picker on the return-car activity. It
 * raises filledCount and calls updateCount only while selectedText is empty, then passes the
 * indexes to applyTimeSelection.
 */
package com.privilin.client.aiba.activity;

import android.text.TextUtils;

import com.privilin.client.aiba.widget.OptionsPickerDialog;

class ReturnCarPickerListener
        implements OptionsPickerDialog.OnOptionsSelectListener
{

    final AiBaReturnCarActivity activity;

    ReturnCarPickerListener(AiBaReturnCarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelected(int i, int j, int k)
    {
        activity.firstOptionIndex = i;
        activity.secondOptionIndex = j;
        activity.thirdOptionIndex = k;
        // The count only grows while selectedText is empty, so only the first pick counts.
        if(TextUtils.isEmpty(activity.selectedText))
        {
            activity.filledCount++;
            activity.updateCount(activity.filledCount);
        }
        // This runs after the emptiness check, so the check sees selectedText as it was before
        // this selection is applied.
        activity.applyTimeSelection(i, j, k);
    }
}
