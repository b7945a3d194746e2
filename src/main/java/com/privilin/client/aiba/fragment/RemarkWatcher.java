/*
 * Updates the step's sizeText counter after each edit of the watched field, and only
 * afterTextChanged acts. A 37-character remark shows "37/100", and nothing here stops input past
 * 100.
 */
package com.privilin.client.aiba.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows how many characters of the remark's 100 are used. */
class RemarkWatcher implements TextWatcher {
    final OrderTakeCarSecondStep step;

    RemarkWatcher(OrderTakeCarSecondStep step) {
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
        step.sizeText.setText(s.length() + "/100");
    }
}
