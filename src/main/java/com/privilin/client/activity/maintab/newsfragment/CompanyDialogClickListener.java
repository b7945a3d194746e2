/*
 * Handles a click on the company dialog button: it closes the dialog, then 500 ms later
 * DelayedActionRunnable opens this listener's content string.
 */
package com.privilin.client.activity.maintab.newsfragment;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CompanyDialogClickListener implements View.OnClickListener {
	
	 final FragmentCompanyInfo info;
	 final Dialog dialog;
	 final String content;
	
	CompanyDialogClickListener(FragmentCompanyInfo info,Dialog dlg,String content) {
		this.info = info;
		this.dialog = dlg;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		 NBSEventTrace.onClickEvent(v);
		dialog.dismiss();
		
		// Handler() binds to the looper of the calling thread, which is the UI thread for a click,
		// so the delayed open runs there.
		new Handler().postDelayed(new DelayedActionRunnable(this), 500);
	}
}
