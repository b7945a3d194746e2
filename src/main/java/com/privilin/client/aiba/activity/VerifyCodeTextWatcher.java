/*
 * Text watcher on the password-reset screen that resets the send-code button when the phone field
 * becomes empty.
 */
package com.privilin.client.aiba.activity;

import android.text.Editable;
import android.text.TextWatcher;

class VerifyCodeTextWatcher implements TextWatcher {
    final AiBaFindPwdActivity activity;

    VerifyCodeTextWatcher(AiBaFindPwdActivity activity) {
        this.activity = activity;
    }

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
        // Checks phoneEdit rather than the edited text s, so it reads the phone field whatever
        // field it is attached to. A non-empty phone field leaves the button unchanged.
        if (activity.phoneEdit.getText().toString().equals("")) {
            activity.sendCodeButton.setText("获取验证码");
            activity.sendCodeButton.setEnabled(true);
        }
    }
}
