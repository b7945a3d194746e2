/*
 * Shows the logged-in user's dealer from AppState and turns its two phone numbers into call
 * buttons. A tap opens a confirm dialog naming the number. Its positive button's listener gets the
 * dialog and the number, and its cancel button's listener gets the dialog. The view is inflated
 * once and kept, so the click listeners are set only the first time.
 */
package com.privilin.client.activity.maintab.newsfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.DepartmentBean;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * tab页面子Fragment 0 4S店信息: the user's dealer with its address and numbers; a number is
 * called after a confirmation.
 */
public class FragmentCompanyInfo extends BaseFragment implements View.OnClickListener {

	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = getInflater().inflate(R.layout.main_fragment_child_company, null);
			rootView.findViewById(R.id.fs_phone).setOnClickListener(this);
			rootView.findViewById(R.id.fs_maintain_tel).setOnClickListener(this);
		} else {
			reuseView(rootView);
		}
		refreshInfo();
		return rootView;
	}

	/** 显示当前用户所属4S店的信息 */
	public void refreshInfo() {
		// Missing user info, or a user with no department, leaves the view as it was.
		DepartmentBean depart = AppState.getUserInfo() == null ? null
				: AppState.getUserInfo().getDepart();
		if (rootView == null || depart == null) {
			return;
		}
		((TextView) rootView.findViewById(R.id.fs_name)).setText(depart.getCompanyname());
		((TextView) rootView.findViewById(R.id.fs_address)).setText(depart.getAddress());
		((TextView) rootView.findViewById(R.id.fs_phone)).setText(depart.getPhone());
		((TextView) rootView.findViewById(R.id.fs_maintain_tel)).setText(depart.getMaintainTel());
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// The number is the tapped view's own text, so a view still empty because no dealer was
		// loaded opens no dialog. A detached fragment opens none either.
		String number = ((TextView) v).getText().toString();
		if (TextUtils.isEmpty(number) || getActivity() == null) {
			return;
		}
		Dialog dialog = new Dialog(getActivity(), R.style.callDialogStyle);
		View view = View.inflate(getActivity(), R.layout.common_alert_dialog, null);
		dialog.setContentView(view);
		view.findViewById(R.id.positiveButton).setOnClickListener(
				new CompanyDialogClickListener(this, dialog, number));
		view.findViewById(R.id.cancelButton).setOnClickListener(
				new DismissClickListener(this, dialog));
		((TextView) view.findViewById(R.id.describe)).setText("您是否拨打" + number + "?");
		// A touch outside the dialog closes it the same way cancel does.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
