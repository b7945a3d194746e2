/*
 * Watches the login account field and clears the password field whenever the account field becomes
 * empty; the other two callbacks are left empty.
 */
package com.privilin.client.aiba.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPhoneTextWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginPhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check reads accountEdit's current text rather than s; a field holding only spaces is
        // not equal to "" and leaves the password untouched.
        if (activity.accountEdit.getText().toString().equals("")) {
            activity.passwordEdit.setText("");
        }
    }
}
