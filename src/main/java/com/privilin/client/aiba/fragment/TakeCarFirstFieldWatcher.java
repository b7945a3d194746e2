/*
 * Tracks whether the field stored in step.phoneNumber is filled and adjusts completeNum. The
 * previous text goes into step.defaultText, a slot the other field watchers also use, and
 * emptiness before and after the edit is compared.
 */
package com.privilin.client.aiba.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class TakeCarFirstFieldWatcher implements TextWatcher {
    final OrderTakeCarSecondStep step;

    TakeCarFirstFieldWatcher(OrderTakeCarSecondStep step) {
        this.step = step;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        step.defaultText = step.phoneNumber;
        step.phoneNumber = s.toString();

        // Only a change of emptiness moves the count: "" to "1" adds one, "13" to "135" changes
        // nothing, "1" to "" subtracts one.
        if (TextUtils.isEmpty(step.defaultText) && !TextUtils.isEmpty(step.phoneNumber)) {
            step.completeNum++;
        } else if (!TextUtils.isEmpty(step.defaultText) && TextUtils.isEmpty(step.phoneNumber)) {
            step.completeNum--;
        }

        // Called after every edit, even when completeNum did not change.
        step.updateCompleteNum(step.completeNum);
    }
}
