/*
 * Keeps AiBaReturnCarActivity's count of non-empty fields in step with the first field and passes
 * it to updateCount after every edit. The count changes only when the field crosses between empty
 * and non-empty: "" to "a" adds 1, "a" to "ab" leaves it, and "ab" to "" subtracts 1.
 */
package com.privilin.client.aiba.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ReturnCarFirstFieldWatcher implements TextWatcher
{
    final AiBaReturnCarActivity activity;

    ReturnCarFirstFieldWatcher(AiBaReturnCarActivity activity)
    {
        this.activity = activity;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable)
    {
        activity.previousText = activity.firstText;
        activity.firstText = editable.toString();
        if (TextUtils.isEmpty(activity.previousText) && !TextUtils.isEmpty(activity.firstText))
        {
            activity.filledCount++;
        }
        else if (!TextUtils.isEmpty(activity.previousText) && TextUtils.isEmpty(activity.firstText))
        {
            activity.filledCount--;
        }
        activity.updateCount(activity.filledCount);
    }
}
