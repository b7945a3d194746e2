/*
 * Builds and shows a centered confirm-style dialog from one inflated layout through a chain of
 * setters. create() must run first: it inflates the views, hides every one of them and makes the
 * Dialog. Each setter then fills a view and raises a has-flag. show() turns those flags into
 * visibility and button backgrounds, then shows the dialog. Button clicks go through small
 * listener classes that read dismissOnClick and the dialog field. focusInputDelayed hands
 * inputView to a timer task that raises the soft keyboard.
 */
package com.privilin.client.aiba.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.client.util.AppUtils;
import com.privilin.moofun.R;

import java.util.Timer;
import java.util.TimerTask;

public class AlertDialogBuilder {
	Dialog dialog;

	private Display display;

	EditText inputView;
	private LinearLayout contentLayout;
	private TextView titleView;
	private TextView messageView;
	private Button negativeButton, positiveButton;
	private ImageView dividerView;

	private boolean hasTitle = false;
	private boolean hasMessage = false;
	private boolean hasInput = false;
	private boolean hasPositive = false;
	private boolean hasNegative = false;

	/**
	 * Read by the positive, negative and default-dismiss listeners; when false, clicks run their
	 * work without closing the dialog.
	 */
	boolean dismissOnClick = true;

	Context context;

	public AlertDialogBuilder(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/** 
	 * 创建对话框 
	 */
	public AlertDialogBuilder create() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);

		contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		titleView.setVisibility(View.GONE);

		messageView = (TextView) view.findViewById(R.id.txt_msg);
		messageView.setVisibility(View.GONE);

		inputView = (EditText) view.findViewById(R.id.txt_input);
		inputView.setVisibility(View.GONE);

		negativeButton = (Button) view.findViewById(R.id.btn_neg);
		negativeButton.setVisibility(View.GONE);

		positiveButton = (Button) view.findViewById(R.id.btn_pos);
		positiveButton.setVisibility(View.GONE);

		dividerView = (ImageView) view.findViewById(R.id.img_line);
		dividerView.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);

		// Content width is 85% of the display width, truncated to int, so a 1080-pixel display
		// gives 918. Height wraps the content.
		contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display
				.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		hasTitle = true;
		// An empty title falls back to a fixed default text. A null title fails the check and goes
		// to setText as is.
		if ("".equals(title)) {
			titleView.setText("标题");
		} else {
			titleView.setText(title);
		}
		return this;
	}

	public AlertDialogBuilder setMessage(CharSequence msg) {
		hasMessage = true;
		messageView.setText(msg);
		return this;
	}

	public AlertDialogBuilder setMessageText(String msg) {
		hasMessage = true;
		messageView.setText(msg);
		return this;
	}

	public AlertDialogBuilder showInput(boolean hasInput) {
		this.hasInput = hasInput;
		return this;
	}

	/**
	 * Needs create() first, since dialog is only made there.
	 */
	public AlertDialogBuilder setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(String text,
			final View.OnClickListener listener) {
		hasPositive = true;

		// Same empty-text fallback as setTitle, with its own default label. The wrapped listener
		// closes the dialog before calling the caller's listener.
		if ("".equals(text)) {
			positiveButton.setText("确定");
		} else {
			positiveButton.setText(text);
		}
		positiveButton.setOnClickListener(new PositiveButtonListener(this,
				listener));
		return this;
	}

	public AlertDialogBuilder setNegativeButton(String text,
			final View.OnClickListener listener) {
		hasNegative = true;

		if ("".equals(text)) {
			negativeButton.setText("取消");
		} else {
			negativeButton.setText(text);
		}
		negativeButton.setOnClickListener(new NegativeButtonListener(this,
				listener));
		return this;
	}

	/**
	 * Only makes views visible and never hides one again, so a flag that was true at one show()
	 * stays in effect at a later one. With neither title nor message set, a default title is
	 * shown.
	 */
	private void updateVisibility() {
		// title&message
		if (!hasTitle && !hasMessage) {
			titleView.setText("提示");
			titleView.setVisibility(View.VISIBLE);
		}
		if (hasTitle) {
			titleView.setVisibility(View.VISIBLE);
		}
		if (hasMessage) {
			messageView.setVisibility(View.VISIBLE);
		}

		// input
		if (hasInput) {
			inputView.setVisibility(View.VISIBLE);
		}

		// positive&negative buttons
		if (!hasPositive && !hasNegative) {
			positiveButton.setText("确定");
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
			positiveButton.setOnClickListener(new DismissOnClickListener(this));
		}

		// Two buttons share the row with left and right backgrounds and the divider between them;
		// a lone button uses the single background.
		if (hasPositive && hasNegative) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton
					.setBackgroundResource(R.drawable.alertdialog_right_selector);

			negativeButton.setVisibility(View.VISIBLE);
			negativeButton
					.setBackgroundResource(R.drawable.alertdialog_left_selector);

			dividerView.setVisibility(View.VISIBLE);
		}

		if (hasPositive && !hasNegative) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}

		if (!hasPositive && hasNegative) {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	public void show() {
		// Visibility is settled on each show, so setters called after create() and before show()
		// take effect. The dialog is shown only while AppUtils reports the context alive; an
		// exception from show() is printed and dropped.
		updateVisibility();
		if(AppUtils.isContextAlive(context)){
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getInputText() {
		return inputView.getText().toString();
	}

	public AlertDialogBuilder setInput(String text, int inputType) {
		inputView.setText(text);
		inputView.setInputType(inputType);
		return this;
	}

	public AlertDialogBuilder setInputHint(String hint) {
		inputView.setHint(hint);
		return this;
	}

	public AlertDialogBuilder setDismissOnClick(boolean b) {
		this.dismissOnClick = b;
		return this;
	}

	public void dismiss() {
		this.dialog.dismiss();
	}

	/**
	 * The keyboard task fires after 200 ms on the timer's own thread. The second task, at 201 ms,
	 * cancels the timer so its thread ends once that work is done.
	 */
	public void focusInputDelayed() {
		final Timer timer = new Timer();

		timer.schedule(new ShowInputTask(this), 200);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
			}
		}, 201);
	}

	public AlertDialogBuilder setMessageGravityLeft() {
		messageView.setGravity(Gravity.START);
		return this;
	}
}
