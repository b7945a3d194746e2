/*
 * Shows a full-width dialog anchored at the bottom of the screen, with a cancel button and one or
 * two choice buttons. The constructor inflates the layout, sets the window's animation, position
 * and size, and wires cancel to CancelClickListener, which reaches back into the dialog field.
 * Callers then attach listeners and text to the choice buttons and pick one- or two-choice mode
 * before show(). The choice buttons get the caller's listeners as is, with nothing added to close
 * the dialog.
 */
package com.privilin.client.aiba.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.privilin.moofun.R;

public class ChoiceDialog {
	Dialog dialog;

	private Button cancelButton, choice1Button, choice2Button;
	private View lineView;
	private Context context;

	public ChoiceDialog(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.aiba_dialog_choice_layout, null);

		cancelButton = (Button) view.findViewById(R.id.cancel);
		choice1Button = (Button) view.findViewById(R.id.choice1);
		choice2Button = (Button) view.findViewById(R.id.choice2);
		lineView = (View) view.findViewById(R.id.line);

		dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(view,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialog_animation); // 添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		lp.x = 0; // 新位置X坐标
		// Using the display height as y pushes the window to the bottom edge; the changed
		// attributes only apply through onWindowAttributesChanged.
		lp.y = manager.getDefaultDisplay().getHeight(); // 新位置Y坐标
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;  // 高度
		dialog.onWindowAttributesChanged(lp);

		dialog.setCanceledOnTouchOutside(true);

		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	public void setChoice1Listener(View.OnClickListener l) {
		choice1Button.setOnClickListener(l);
	}

	public void setChoice2Listener(View.OnClickListener l) {
		choice2Button.setOnClickListener(l);
	}

	/**
	 * resId is a color resource, resolved through the context's resources.
	 */
	public void setChoice1Text(String text, int resId) {
		choice1Button.setText(text);
		choice1Button.setTextColor(context.getResources().getColor(resId));
	}

	public void setChoice2Text(String text, int resId) {
		choice2Button.setText(text);
		choice2Button.setTextColor(context.getResources().getColor(resId));
	}

	/**
	 * In one-choice mode choice1 and the divider are gone, and choice2 takes the background meant
	 * for a lone button.
	 */
	public void setTwoChoiceMode(boolean isTwoChoiceMode) {
		choice1Button.setVisibility(isTwoChoiceMode?View.VISIBLE:View.GONE);
		lineView.setVisibility(isTwoChoiceMode?View.VISIBLE:View.GONE);
		choice2Button.setBackgroundResource(isTwoChoiceMode ? R.drawable.dialog_btn2_selector
				: R.drawable.dialog_btns_selector);
	}

	public void dismiss() {
		this.dialog.dismiss();
	}

	public void show() {
		this.dialog.show();
	}
}
