/*
 * Records the click with the NBS event tracer, then dismisses the dialog it was built with; the
 * company screen is left unchanged.
 */
package com.privilin.client.activity.maintab.newsfragment;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DismissClickListener implements android.view.View.OnClickListener {
	
	 final FragmentCompanyInfo info;
	 final Dialog dialog;
	
	DismissClickListener(FragmentCompanyInfo info,Dialog dlg) {
		this.info = info;
		this.dialog = dlg;
	}

	@Override
	public void onClick(View v) {
		 NBSEventTrace.onClickEvent(v);
		dialog.dismiss();
	}
	
}
