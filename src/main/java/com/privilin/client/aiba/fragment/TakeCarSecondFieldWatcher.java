/*
 * Tracks whether the field stored in step.username is filled and adjusts completeNum. The previous
 * text goes into step.defaultText, a slot the other field watchers also use, and emptiness before
 * and after the edit is compared.
 */
package com.privilin.client.aiba.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class TakeCarSecondFieldWatcher implements TextWatcher {
    final OrderTakeCarSecondStep step;

    TakeCarSecondFieldWatcher(OrderTakeCarSecondStep step) {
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

        step.defaultText = step.username;
        step.username = s.toString();

        // Only a change of emptiness moves the count: "" to "a" adds one, "ab" to "abc" changes
        // nothing, "a" to "" subtracts one.
        if (TextUtils.isEmpty(step.defaultText) && !TextUtils.isEmpty(step.username)) {
            step.completeNum++;
        } else if (!TextUtils.isEmpty(step.defaultText) && TextUtils.isEmpty(step.username)) {
            step.completeNum--;
        }

        // Called after every edit, even when completeNum did not change.
        step.updateCompleteNum(step.completeNum);
    }
}
