/*
 * Shows an alert dialog with the given title and text and a single 确定 button whose listener just
 * dismisses it.
 */
package com.privilin.client.view;

import android.content.Context;

import com.privilin.client.util.AppUtils;

public class ConfirmDialogHelper {
	public static void showConfirmDialog(Context context, String title,
			String text) {
		AppUtils.showAlertDialog(context, title, text, "确定",
				new DismissClickListener(), null, null, null);
	}
}
