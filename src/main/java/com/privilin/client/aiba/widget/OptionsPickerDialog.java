/*
 * Shows a wheel picker of one to three option columns in a bottom-anchored, full-width dialog. The
 * constructor only makes the Dialog. initPicker must follow before any other call, because it
 * inflates the layout, builds wheelPicker and sets contentView. The setPicker, selection, label
 * and scale methods all forward to wheelPicker. The dialog is its own click listener: a view
 * tagged cancel just closes it, and any other view reports the wheel's three selected indices to
 * selectListener, if set, and then closes it.
 */
package com.privilin.client.aiba.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.privilin.client.aiba.widget.wheelview.WheelOptions;
import com.privilin.client.aiba.widget.wheelview.WheelPickerBuilder;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class OptionsPickerDialog implements View.OnClickListener {
	private Context context;
	private Dialog dialog;
	WheelOptions wheelPicker;
	private TextView titleView;
	private View contentView;
	private View submitButton;
	private View cancelButton;
	private OnOptionsSelectListener selectListener;
	private WindowManager windowManager;

	public OptionsPickerDialog(Context context) {
		this.context = context;
		this.dialog = new Dialog(context, R.style.option_dialog);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Type 1 inflates a layout with submit and cancel buttons and ignores title. Type 2 inflates a
	 * one-option layout with a title and no cancel button. Other values inflate nothing and leave
	 * submitButton unset.
	 */
	public void initPicker(int type, String title) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		switch (type) {
		case 1:
			contentView = layoutInflater.inflate(R.layout.pw_options, null);
			submitButton = contentView.findViewById(R.id.btnSubmit);
			// These tag strings are what onClick reads to tell submit from cancel.
			submitButton.setTag("submit");
			cancelButton = contentView.findViewById(R.id.btnCancel);
			cancelButton.setTag("cancel");
			cancelButton.setOnClickListener(this);
			dialog.setCanceledOnTouchOutside(false);
			break;
		case 2:
			contentView = layoutInflater.inflate(R.layout.pw_one_option, null);
			submitButton = contentView.findViewById(R.id.btnSubmit);
			submitButton.setTag("submit");
			titleView = (TextView) contentView.findViewById(R.id.title);
			// Empty or null titles fall back to a fixed default prompt.
			if (TextUtils.isEmpty(title)) {
				titleView.setText("请选择");
			} else {
				titleView.setText(title);
			}
			dialog.setCanceledOnTouchOutside(true);
			break;
		}
		submitButton.setOnClickListener(this);
		View optionspicker = contentView.findViewById(R.id.optionspicker);
		WheelPickerBuilder wheelPickerBuilder = new WheelPickerBuilder(
				(Activity) context);
		wheelPicker = new WheelOptions(optionspicker);
		wheelPicker.pickerParams = wheelPickerBuilder.build();

		dialog.setContentView(contentView);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialog_animation);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		// Same bottom-anchored placement as ChoiceDialog: y at the display height, full width,
		// wrapped height.
		lp.y = windowManager.getDefaultDisplay().getHeight(); // 新位置Y坐标
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 高度
		dialog.onWindowAttributesChanged(lp);
	}

	public void setPicker(ArrayList<String> options1) {
		// One column: the second and third lists are null and linkage is off.
		wheelPicker.setPicker(options1, null, null, false);
	}

	// 设置三级联动效果
	public void setPicker(ArrayList<String> options1,
			ArrayList<ArrayList<String>> options2,
			ArrayList<ArrayList<ArrayList<String>>> options3,
			boolean linkage) {
		wheelPicker.setPicker(options1, options2, options3, linkage);
	}

	// 设置选中的item位置
	public void setSelectedOption(int option1) {
		// Selects index option1 in the first column and index 0 in the other two.
		wheelPicker.setSelectedItems(option1, 0, 0);
	}

	public void setSelectedOptions(int option1, int option2, int option3) {
		wheelPicker.setSelectedItems(option1, option2, option3);
	}

	public void setSelectedOption(String option1) {
		wheelPicker.setSelectedLabels(option1, null, null);
	}

	@Override
	public void onClick(View v) {
NBSEventTrace.onClickEvent(v);

		// Any tag other than cancel counts as submit.
		String tag = (String) v.getTag();
		if (tag.equals("cancel")) {
			dismiss();
		} else {
			if (selectListener != null) {
				// One index per column, in column order, read from the wheels before the dialog
				// closes.
				int[] current = wheelPicker.getSelectedItems();
				selectListener.onOptionsSelected(current[0], current[1],
						current[2]);
			}
			dismiss();
		}
	}

	private void dismiss() {
		dialog.dismiss();
	}

	public void show() {
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface OnOptionsSelectListener {
		public void onOptionsSelected(int options1Index, int options2Index,
				int options3Index);
	}

	public void setSelectListener(OnOptionsSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	public void setLabel(String label) {
		wheelPicker.setLabel(label);
	}

	public void setScaleFactors(float s1, float s2, float s3) {
		wheelPicker.setScaleFactors(s1, s2, s3);
	}

	/**
	 * Looks the title view up again by id instead of using titleView, which only type 2 sets.
	 */
	public void setTitleVisible(boolean visible) {
		contentView.findViewById(R.id.title).setVisibility(
				visible ? View.VISIBLE : View.GONE);
	}
}
