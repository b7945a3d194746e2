/*
 * Click listener for the cancel button of ChoiceDialog: after passing the view to NBSEventTrace,
 * it closes that dialog through its dialog field.
 */
package com.privilin.client.aiba.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CancelClickListener implements View.OnClickListener{

	final ChoiceDialog owner;
	
	CancelClickListener(ChoiceDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
NBSEventTrace.onClickEvent(v);
		owner.dialog.dismiss();
	}

}
