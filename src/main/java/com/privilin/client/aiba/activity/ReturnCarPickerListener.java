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
        // The count only grows while selectedText is empty, and access$8500 receives the new
        // value.
        if(TextUtils.isEmpty(activity.selectedText))
        {
            activity.selectCount++;
            AiBaReturnCarActivity.access$8500(activity, activity.selectCount);
        }
        // Always runs, whether or not the count changed.
        AiBaReturnCarActivity.access$8800(activity, i, j, k);
    }
}
