/*
 * Holds the fragment it is built with and reaches into that fragment's clearButn after every edit;
 * the two earlier callbacks do nothing.
 */
package com.privilin.client.activity.subActivity.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

// Shows the clear button only while the login name field has text
class NameTextWatcher implements TextWatcher {

    final FragmentFastRegist fragment;

    NameTextWatcher(FragmentFastRegist fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE frees the button's space, and TextUtils.isEmpty also treats null as empty.
        fragment.clearButn.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
