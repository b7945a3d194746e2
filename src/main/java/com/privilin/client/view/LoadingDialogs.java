/*
 * Tracks waiting dialogs in static state so that a new one replaces any shown before it:
 * showLoading first dismisses every tracked dialog, then builds a WaitDialog that the back key
 * dismisses, shows it and tracks it, while dismissAll empties the list and always returns true.
 */
package com.privilin.client.view;

import android.content.Context;

import com.privilin.client.dialog.WaitDialog;
import com.privilin.moofun.R;

import java.util.ArrayList;

public class LoadingDialogs {
	private static ArrayList<WaitDialog> dialogs;
	/**
	 * The most recently created dialog, set even when its show failed; isShowing looks only at
	 * this one.
	 */
	private static WaitDialog dialog;

	static {
		dialogs = new ArrayList<WaitDialog>();
	}

	/**
	 * 显示等待loading框
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            要显示的信息
	 */
	public static WaitDialog showLoading(Context context, String message) {
		dismissAll();
		WaitDialog dialog = createDialog(context, message);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			// A dialog whose show throws is not added to the list, and the caller gets null.
			return null;
		}
		dialogs.add(dialog);
		return dialog;
	}

	/**
	 * 创建一个新的对话框
	 */
	private static WaitDialog createDialog(Context context, String message) {
		dialog = new WaitDialog(context, R.style.waitingDialogStyle);
		dialog.setOnKeyListener(new BackKeyListener());
		dialog.setMessage(message);
		return dialog;
	}

	/**
	 * 对话框是否被显示
	 */
	public static boolean isShowing() {
		return dialog != null && dialog.isShowing();

	}

	/**
	 * 销毁所有的等待对话框
	 */
	public static boolean dismissAll() {
		if (!dialogs.isEmpty()) {
			for (WaitDialog t : dialogs)
				if (t.isShowing())
					try {
						t.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
			dialogs.clear();
		}
		return true;
	}

}
