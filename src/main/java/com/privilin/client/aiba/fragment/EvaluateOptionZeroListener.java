/*
 * Counterpart of the option-one listener: it dismisses the dialog and then calls doSubmit with 0,
 * so the dialog closes before the submit starts.
 */
package com.privilin.client.aiba.fragment;

import android.view.View;

import com.privilin.client.aiba.widget.ChoiceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class EvaluateOptionZeroListener implements View.OnClickListener {
	final EvaluateFragment evaluateFragment;
	final ChoiceDialog optionDialog;

	EvaluateOptionZeroListener(EvaluateFragment fragment, ChoiceDialog dialog) {
		evaluateFragment = fragment;
		optionDialog = dialog;
	}

	@Override public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		optionDialog.dismiss();
		evaluateFragment.doSubmit(0);
	}
}
