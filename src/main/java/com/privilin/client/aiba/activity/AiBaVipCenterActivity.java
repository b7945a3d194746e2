/*
 * Shows the selected vehicle's VIP membership screen: days used against total days, two yearly
 * price offers, and links to the membership and package detail screens. Prices cached in
 * preferences are shown at once in onCreate, then loadVipInfo asks the server for VIP data through
 * VipPriceCallback. updatePriceText writes each price into its label and into its buy button's
 * tag. A buy click reads that tag and hands the package number and price to AiBaPayActivity.
 * updateVipTime reruns on every resume, so the day counts are redrawn when the user comes back
 * from another screen.
 */
package com.privilin.client.aiba.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.model.VipPrice;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.appengine.session.AppState;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AiBaVipCenterActivity extends BaseActivity implements View.OnClickListener {
	private TextView vipTimeText, vipTimeRemainText;
	private ProgressBar vipTimeProgress;
	private Button buy1Button, buy2Button;
	private TextView price1View, price2View;
	/**
	 * Package number sent to the pay screen: 1 for the first buy button, 2 for the second.
	 */
	private int vipPackage;
	private String vipPriceValue;

	private Dialog dialog = null;
	/**
	 * Pay channel labels, plus which of them is selected, keyed by the same label strings; both
	 * are filled in initViews.
	 */
	private List<String> payChannels;
	private HashMap<String, Boolean> payChannelSelected;
	private int paySelectedIndex;

	VipPrice vipPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aiba_vip_center_activity_layout);

		initViews();

		vipPrice = new VipPrice();
		vipPrice.low_price = PrefsUtil.getString("low_price_s", "");
		vipPrice.high_price = PrefsUtil.getString("high_price_s", "");

		// Cached prices are shown only when both exist, so one label is never filled while the
		// other stays blank; otherwise the labels keep their layout text.
		if (!TextUtils.isEmpty(vipPrice.low_price) && !TextUtils.isEmpty(vipPrice.high_price)) {
			updatePriceText();
		}
		// Requests VIP data for the current user's uid and passes the reply to VipPriceCallback
		// together with this activity.
		loadVipInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, not only on create, so the day counts are recomputed after
		// returning from another screen.
		updateVipTime();
	};

	private void initViews() {
		setTitleText("会员中心");
		setTitleRightText("联系客服", R.color.blue_light, this);
		initTitleBar();

		findViewById(R.id.ll_vip_detail).setOnClickListener(this);
		findViewById(R.id.ll_package_detail).setOnClickListener(this);
		findViewById(R.id.high_set).setOnClickListener(this);
		findViewById(R.id.low_set).setOnClickListener(this);

		vipTimeProgress = (ProgressBar) findViewById(R.id.pb_vip_time);
		vipTimeText = (TextView) findViewById(R.id.tv_vip_time);
		vipTimeRemainText = (TextView) findViewById(R.id.tv_vip_time_remain);

		buy1Button = (Button) findViewById(R.id.buy1);
		buy2Button = (Button) findViewById(R.id.buy2);
		buy1Button.setOnClickListener(this);
		buy2Button.setOnClickListener(this);

		// With isLogEnabled off, both buttons are grey, matching onClick, which then only shows a
		// not-yet-open notice. With it on, only the second button turns grey for equip "1", the
		// case onClick rejects for that package.
		if (AppConfig.isLogEnabled) {
			if ("1".equals(AppState.getSelectedVehicle().getEquip())) {
				buy1Button.setBackgroundResource(R.drawable.aiba_bule_corner_bg);
				buy2Button.setBackgroundResource(R.drawable.aiba_grey_corner_bg);
			} else {
				buy1Button.setBackgroundResource(R.drawable.aiba_bule_corner_bg);
				buy2Button.setBackgroundResource(R.drawable.aiba_bule_corner_bg);
			}
		} else {
			buy1Button.setBackgroundResource(R.drawable.aiba_grey_corner_bg);
			buy2Button.setBackgroundResource(R.drawable.aiba_grey_corner_bg);
		}

		price1View = (TextView) findViewById(R.id.price1);
		price2View = (TextView) findViewById(R.id.price2);

		payChannels = new ArrayList<String>();
		payChannels.add("支付宝支付");
		payChannels.add("微信支付");
		payChannels.add("银联支付");
		payChannelSelected = new HashMap<String, Boolean>();
		// The first channel starts selected only when isNetworkEnabled is set, and
		// paySelectedIndex is then 1; otherwise no channel is selected and the index keeps its
		// default 0.
		if (AppConfig.isNetworkEnabled) {
			payChannelSelected.put("支付宝支付", true);
			paySelectedIndex = 1;
		} else {
			payChannelSelected.put("支付宝支付", false);
		}
		payChannelSelected.put("微信支付", false);
		payChannelSelected.put("银联支付", false);

	}

	final void updateVipTime() {

		// Nothing is drawn unless both the buy date and the expiration time are present.
		if (!(TextUtils.isEmpty(AppState.getSelectedVehicle().getBuy_date()))
				&& !(TextUtils.isEmpty(AppState.getSelectedVehicle().getVip_expiration_time()))) {
			// The expiration time is in seconds, so the current time is divided by 1000 before the
			// two are compared.
			long vip_expiration_time = Long.valueOf(AppState.getSelectedVehicle().getVip_expiration_time());
			int total = Integer.valueOf(AppState.getSelectedVehicle().getVip_day());

			// days left until expiry; "remain" holds the days already used
			float float_remain = (vip_expiration_time - (System.currentTimeMillis() / 1000)) / 86400.0f;
			int remain = (int) (total - float_remain);
			// Example: with a total of 365 and 100.5 days left, remain is (int)264.5 = 264. The
			// text shows 264/365, the remaining line shows 365 - 264 = 101 days, and the secondary
			// bar is 264*100/365 = 72 by integer division.
			if (float_remain >= 0) {
				vipTimeText.setText(Html.fromHtml("<font color = '#1CA6F9'>" + remain + "</font>" + "/" + total));
				vipTimeRemainText.setText(Html.fromHtml("距离会员到期还有" + "<font color = '#1CA6F9'>" + (total - remain) + "</font>" + "天"));
				vipTimeProgress.setProgress(0);
				vipTimeProgress.setSecondaryProgress(remain * 100 / total);
			} else {
				// Once past expiry, all days count as used and the bar is full.
				vipTimeText.setText(String.format(Locale.CHINA, "%d/%d", total, total));
				vipTimeRemainText.setText(Html.fromHtml("<font color = '#FF4444'>" + "您的会员已到期" + "</font>"));
				vipTimeProgress.setProgress(0);
				vipTimeProgress.setSecondaryProgress(100);
			}
		}
	}

	/**
	 * Each price also goes into its buy button's tag, which is the only place onClick reads the
	 * price from. Until this runs the tags are unset, and the pay screen would receive a null
	 * price.
	 */
	final void updatePriceText() {
		price1View.setText(Html.fromHtml("<font color = red> " + vipPrice.low_price + " </font>" + " 人民币/年"));
		buy1Button.setTag(vipPrice.low_price);
		price2View.setText(Html.fromHtml("<font color = red> " + vipPrice.high_price + " </font>" + " 人民币/年"));
		buy2Button.setTag(vipPrice.high_price);
	}

	@Override
	public void onClick(final View view) {
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		case R.id.tv_tilte_bar_right:
			callPhone("400-000-0000");
			break;
		case R.id.ll_vip_detail:
			startActivity(new Intent(this, AiBaVipInfoActivity.class));
			break;
		case R.id.ll_package_detail:
		// The package detail row and the high set both open the detail screen on page 1, and the
		// low set opens page 0; these match the fragment order in AiBaVipDetailActivity.
		case R.id.high_set:
			Intent intent = new Intent(this, AiBaVipDetailActivity.class);
			intent.putExtra("set_type", 1);
			startActivity(intent);
			break;
		case R.id.low_set:
			Intent intent1 = new Intent(this, AiBaVipDetailActivity.class);
			intent1.putExtra("set_type", 0);
			startActivity(intent1);
			break;
		case R.id.buy1:
			if (AppConfig.isLogEnabled) {

				vipPriceValue = (String) view.getTag();
				vipPackage = 1;
				Intent intent2 = new Intent(AiBaVipCenterActivity.this, AiBaPayActivity.class);
				intent2.putExtra("for_vip_pay", true);
				intent2.putExtra("vip_package", vipPackage);
				intent2.putExtra("vip_price", vipPriceValue);
				startActivity(intent2);
			} else {
				new AlertDialogBuilder(this).create().setTitle("提示")
						.setMessage("此功能暂未开放")
						.setNegativeButton("确定", new VipCenterTapListener(AiBaVipCenterActivity.this)).show();
			}
			break;
		case R.id.buy2:
			if (AppConfig.isLogEnabled) {

				// Vehicles with equip "1" cannot take the second package, so a dialog is shown
				// instead of the pay screen.
				if ("1".equals(AppState.getSelectedVehicle().getEquip())) {
					new AlertDialogBuilder(this).create().setTitle("提示")
							.setMessage("当前车辆不支持选择此套餐")
							.setNegativeButton("确定", new VipCenterLinkListener(AiBaVipCenterActivity.this)).show();
				} else {
					vipPriceValue = (String) view.getTag();
					vipPackage = 2;
					Intent intent3 = new Intent(AiBaVipCenterActivity.this, AiBaPayActivity.class);
					intent3.putExtra("for_vip_pay", true);
					intent3.putExtra("vip_package", vipPackage);
					intent3.putExtra("vip_price", vipPriceValue);
					startActivity(intent3);
				}
			} else {
				new AlertDialogBuilder(this).create().setTitle("提示")
						.setMessage("此功能暂未开放")
						.setNegativeButton("确定", new VipCenterNoopListener(AiBaVipCenterActivity.this)).show();
			}

			break;
		default:
			break;
		}
	}

	private void loadVipInfo() {
		ApiRequest apiRequest = new ApiRequest(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", AppState.getUser().uid);

		apiRequest.request("user/getVipInfo", params, new VipPriceCallback(this));
	}

	/**
	 * Requests the user profile for the current uid and hands the reply to VipUserCallback
	 * together with this activity.
	 */
	final void loadProfile() {
		ApiRequest apiRequest = new ApiRequest(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", AppState.getUser().uid);
		apiRequest.request("user/profile", params, new VipUserCallback(this));

	}
	
	private Handler handler = new VipPayHandler(AiBaVipCenterActivity.this);
}
