/*
 * Dialog key listener that dismisses the dialog on the back key and reports it consumed; any other
 * key goes unhandled.
 */
package com.privilin.client.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result = true;
			dialog.dismiss();
		}
		return result;
	}
}
