/*
 * Text watcher for the second input field on the QR scan screen. After each edit it makes that
 * field's clear button visible when there is text and hides it when the field is empty.
 */
package com.privilin.client.activity.subActivity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

// Shows the second clear button only while the second input field has text
class QRScanSecondClearWatcher implements TextWatcher {

    final QRScanActivity activity;

    QRScanSecondClearWatcher(QRScanActivity activity) {
        this.activity = activity;
    }

    /**
     * Unused, but TextWatcher requires it; the work is done once the edit is applied.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checks the field's full current text, not s. An empty or cleared field hides the button,
        // and one typed character shows it.
        if (TextUtils.isEmpty(activity.vinCodeEdit.getText().toString())) {
            activity.vinClearButton.setVisibility(View.GONE);
        } else {
            activity.vinClearButton.setVisibility(View.VISIBLE);
        }
    }
}
