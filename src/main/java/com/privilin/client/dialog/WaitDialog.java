/*
 * Shows a dimmed, wrap-content waiting dialog with one text line. Text set through setMessage is
 * applied when the dialog creates its view, and WaitDialogHandler can copy a newer message into
 * the view afterwards.
 */
package com.privilin.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.privilin.moofun.R;

/**********************************************************
 * 类名：WaitDialog.java
 * 
 * 类功能说明： 公共等待进度条
 * 
 ************************************************************/
public class WaitDialog extends Dialog {

	/**
	 * Default text shown if setMessage is not called before the first show.
	 */
	String message = "数据获取中…  ";
	TextView messageView = null;

	/**
	 * Created with the dialog, so it is tied to the looper of the thread that builds the dialog.
	 */
	private Handler handler = new WaitDialogHandler(this);

	public WaitDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The content view must be set before the window attributes and findViewById below, which
		// read the inflated layout.
		setContentView(R.layout.common_wait_dialog);

		android.view.WindowManager.LayoutParams lp = this.getWindow()
				.getAttributes();
		// 背景的黑灰状态
		lp.dimAmount = 0.8f;
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

		this.getWindow().setAttributes(lp);

		this.getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// 提示文本
		messageView = (TextView) findViewById(R.id.waitMessage);

		// messageView exists only from here on, so code that writes to it must wait until the
		// dialog has been shown once.
		messageView.setText(message);

		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 设置提示信息，调起之前可以调用本方法。在调用之前，可持有WaitDialog的引用
	 * @param m
	 */
	public void setMessage(String m) {
		// Only stores the text: after onCreate has run, the view changes only when
		// WaitDialogHandler handles message 1.
		this.message = m;
	}
}
