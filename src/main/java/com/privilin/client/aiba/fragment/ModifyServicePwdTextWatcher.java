/*
 * When the phone field becomes empty, this restores the get-code button to its first text and
 * enables it. It reads the phone field itself, not the changed text passed in.
 */
package com.privilin.client.aiba.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class ModifyServicePwdTextWatcher implements TextWatcher {
	final ModifyServicePwdFirstStep step;

	ModifyServicePwdTextWatcher(ModifyServicePwdFirstStep firstStep) {
		step = firstStep;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (step.phoneEdit.getText()
											.toString()
											.equals("")) {
			step.getCodeButton.setText("获取验证码");
			step.getCodeButton.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
