/*
 * Order step where the user picks the service type before moving on. The value starts from the
 * activity's orderInfoStatus and changes only in memory through the three icons. It is written
 * back into a new orderInfoStatus, built from orderInfoBuilder, when the fragment stops. The title
 * bar's right action calls the outlet's telephone, and the submit button moves on to the next step
 * only once a type is chosen.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.aiba.activity.OrderSubmitFragmentActivity;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class OrderThirdPreStep extends BaseFragment implements View.OnClickListener {

	private OrderSubmitFragmentActivity activity;

	private View rootView;

	private ImageView repairIcon;

	private ImageView maintainIcon;

	private ImageView bothIcon;

	/**
	 * This is the current selection, and 0 means none has been chosen, which blocks the submit
	 * button.
	 */
	private int serviceType;

	private FragmentManager fragmentManager;

	@Override public void onAttach(Activity ac) {
		super.onAttach(ac);

		activity = (OrderSubmitFragmentActivity) ac;
		fragmentManager = (((OrderSubmitFragmentActivity) ac).getSupportFragmentManager());
	}



	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = getInflater().inflate(R.layout.aiba_frag_order_third_pre_layout,
								container,
								false);

		return rootView;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// initOrder must run first, because initViews reads serviceType to mark the selected icon.
		initOrder();
		initViews();
	}

	private void initViews() {
		activity.setTitleText("服务内容");
		activity.setTitleRightText("联系客服", R.color.blue_light, this);

		Button nextButton = (Button) rootView.findViewById(R.id.bt_submit);
		nextButton.setText("下一步");
		nextButton.setOnClickListener(this);

		repairIcon = (ImageView) rootView.findViewById(R.id.iv_service_type_repair);
		maintainIcon = (ImageView) rootView.findViewById(R.id.iv_service_type_maintain);
		bothIcon = (ImageView) rootView.findViewById(R.id.iv_service_type_both);

		repairIcon.setOnClickListener(this);
		maintainIcon.setOnClickListener(this);
		bothIcon.setOnClickListener(this);

		// All three icons are cleared first so that at most one shows as selected, and an unknown
		// type leaves none selected.
		clearSelection();
		// 1 = maintain, 2 = repair, 3 = both
		switch (serviceType) {
		case 1:
			maintainIcon.setSelected(true);
			break;
		case 2:
			repairIcon.setSelected(true);
			break;
		case 3:
			bothIcon.setSelected(true);
			break;
		}
	}

	private void initOrder() {
		// The builder is refilled from the current status, so onStop builds the new status from
		// the latest saved order plus the chosen type.
		activity.orderInfoBuilder = activity.orderInfoBuilder.cloneFrom(activity.orderInfoStatus);
		serviceType = activity.orderInfoStatus.getmType();
	}

	@Override public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		int action = v.getId();
		switch (action) {
		case R.id.tv_tilte_bar_right:
			activity.callPhone(activity.fourS.telephone);
			break;
		case R.id.bt_submit:
			if (serviceType == 0) {
				ToastUtil.showShortToast("请选择服务内容");
				return;
			}

			activity.showFragment(new OrderThirdStep(), "order_third");
			break;
		case R.id.iv_service_type_repair:
			clearSelection();
			repairIcon.setSelected(true);
			serviceType = 2;
			break;
		case R.id.iv_service_type_maintain:
			clearSelection();
			maintainIcon.setSelected(true);
			serviceType = 1;
			break;
		case R.id.iv_service_type_both:
			clearSelection();
			bothIcon.setSelected(true);
			serviceType = 3;
			break;
		}
	}

	private void clearSelection() {
		repairIcon.setSelected(false);
		maintainIcon.setSelected(false);
		bothIcon.setSelected(false);
	}

	@Override public void onStop() {
		super.onStop();
		// The selection is saved each time the fragment stops, and a value of 0 is written too if
		// nothing was picked.
		activity.orderInfoStatus = activity.orderInfoBuilder.setmType(serviceType).build();
	}
}
