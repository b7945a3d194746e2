/*
 * Runs on the UI thread to make the builder's input field focusable, focus it and ask the input
 * method manager to show the soft keyboard for it with no flags.
 */
package com.privilin.client.aiba.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable implements Runnable {

	final ShowInputTask task;

	ShowSoftInputRunnable(ShowInputTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.dialog.inputView.setFocusable(true);
		task.dialog.inputView.setFocusableInTouchMode(true);
		task.dialog.inputView.requestFocus();

		InputMethodManager inputManager = (InputMethodManager) task.dialog.inputView
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(task.dialog.inputView, 0);
	}
}
