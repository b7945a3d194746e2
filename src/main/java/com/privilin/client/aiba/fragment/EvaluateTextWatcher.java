/*
 * Updates the evaluation form as the user types, keeping a counter of characters left and an edit
 * box that grows with its content.
 */
package com.privilin.client.aiba.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class EvaluateTextWatcher implements TextWatcher {
	final EvaluateFragment evaluateFragment;

	EvaluateTextWatcher(EvaluateFragment fragment) {
		evaluateFragment = fragment;
	}

	@Override public void afterTextChanged(Editable editable) {}

	@Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {

	}

	@Override public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Counts down from 200 by the current length, so 150 characters show 50, and a null text
		// counts as 0.
		evaluateFragment.wordCountView
						.setText(String.format("还可以输入%d个字", new Object[] { Integer.valueOf(200 - (text == null
																													? 0
																													: text.length())) }));

		// The box never drops below 4 lines, and with 6 lines of text it is set to 6.
		if (evaluateFragment.contentEdit.getLineCount() > 4) evaluateFragment.contentEdit.setLines(evaluateFragment.contentEdit.getLineCount());
		else evaluateFragment.contentEdit.setLines(4);
	}
}
