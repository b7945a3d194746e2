/*
 * Dialog button handler that only dismisses the dialog it belongs to.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;

//只是取消
class MapGuideDismissListener implements DialogInterface.OnClickListener{

	final MapGuideActivity activity;

	MapGuideDismissListener(MapGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
}
