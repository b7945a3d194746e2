/*
 * Stores the three wheel positions chosen in the take-car time picker and passes them to
 * applyTimeSelection. completeNum rises only when takeCarTimeStr is empty, and that check runs
 * before applyTimeSelection, so it sees the value from before this pick.
 */
package com.privilin.client.aiba.fragment;

import android.text.TextUtils;

import com.privilin.client.aiba.widget.OptionsPickerDialog;

class TakeCarPickerCallback implements OptionsPickerDialog.OnOptionsSelectListener {
    final OrderTakeCarSecondStep step;

    TakeCarPickerCallback(OrderTakeCarSecondStep step) {
        this.step = step;
    }

    @Override
    public void onOptionsSelected(int options1, int options2, int options3) {
        step.dateSelect = options1;
        step.dateItem1Select = options2;
        step.dateItem2Select = options3;

        if (TextUtils.isEmpty(step.takeCarTimeStr)) {
            step.completeNum++;

            step.updateCompleteNum(step.completeNum);
        }

        step.applyTimeSelection(options1, options2, options3);
    }
}
