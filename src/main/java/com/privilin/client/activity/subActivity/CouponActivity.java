/*
 * Shows the user's current service and the discount packages they can buy, then takes an order
 * through to Alipay payment. onCreate sends two requests whose replies come back through putInt,
 * told apart by listRequestCode and serviceRequestCode. The list reply fills the adapter and sets
 * imgPath, which prefixes every detail picture, so detail pictures need the list reply first.
 * showCouponDetail opens a detail popup, and its order button leads to putObject. putObject builds
 * a one-item CouponTradeDetailBean and opens the pay popup, whose pay button starts
 * AlipayChargeActivity. The payment result comes back through onNewIntent as the "payedResult"
 * extra.
 */
package com.privilin.client.activity.subActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.bean.CouponBean;
import com.privilin.client.bean.CouponParserResultBean;
import com.privilin.client.bean.CouponTradeDetailBean;
import com.privilin.client.bean.CouponUserServiceBean;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.ImageCache;
import com.privilin.client.util.ResponseParser;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 优惠套餐：用户当前的服务、可购买的套餐、套餐详情，下单后选择支付方式并用支付宝支付
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener, CarStore {
	/**
	 * These are case labels in putInt, so they must stay constant values and differ from each
	 * other.
	 */
	private final int listRequestCode = 2;
	private final int serviceRequestCode = 3;

	Handler handler = new CouponHandler(this);
	CouponAdapter couponAdapter = new CouponAdapter();
	/**
	 * detailPopup holds the latest detail popup, which putObject dismisses. listPopup holds the
	 * pay popup, not a list.
	 */
	PopupWindow detailPopup;
	PopupWindow listPopup;
	/** 详情大图地址，点击图片时预览 */
	String picPath;
	/** 支付方式，0：支付宝 */
	int payWay = 0;
	/**
	 * This starts empty until a list reply arrives, so a detail opened before then uses serviceImg
	 * alone as the picture path.
	 */
	String imgPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_layout);
		((TextView) findViewById(R.id.title_center_tv)).setText("优惠套餐");
		findViewById(R.id.title_back_butn).setOnClickListener(this);
		findViewById(R.id.coupon_call_butn).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.coupon_list_view);
		listView.setAdapter(couponAdapter);
		listView.setOnItemClickListener(new CouponItemClickListener(this));
		// The car type is null when no vehicle is selected; otherwise it is turned into a string
		// by concatenating it with "".
		String carType = AppState.getSelectedVehicle() == null ? null : "" + AppState.getSelectedVehicle().getCarType();
		// The progress bar is shown only when queryNewCoupon returns 0; the list branch of putInt
		// hides it again.
		if (ServiceApi.queryNewCoupon(this, this, carType, AppState.getUserInfo().getDepart().getDepartId(), listRequestCode) == 0) {
			findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
		}
		// The service query is keyed by customer ID and shows no progress bar; its reply goes to
		// the serviceRequestCode branch of putInt.
		ServiceApi.queryCouponDetail(this, this, "" + AppState.getUserInfo().getUser().getCustomerId(), serviceRequestCode);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 从支付页返回时告知支付结果
		if (intent.hasExtra("payedResult")) {
			new AlertDialog.Builder(this).setTitle("提示")
					.setMessage(intent.getBooleanExtra("payedResult", false) ? "支付成功" : "支付未完成，可在交易记录中继续支付")
					.setPositiveButton("确定", new CouponDismissListener(this)).show();
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.title_back_butn:
			finish();
			break;
		case R.id.coupon_call_butn:
			// A new dialog is built on each tap, and both listeners receive it so they can close
			// it.
			Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.coupon_call_dialog);
			dialog.findViewById(R.id.coupon_call_ok_butn).setOnClickListener(new CouponCallDelayListener(this, dialog));
			dialog.findViewById(R.id.coupon_call_cancel_butn).setOnClickListener(new CouponDialogDismissListener(this, dialog));
			dialog.show();
			break;
		}
	}

	/** 弹出套餐详情 */
	void showCouponDetail(CouponBean coupon) {
		// Each call inflates a fresh view and overwrites detailPopup.
		View view = LayoutInflater.from(this).inflate(R.layout.coupon_detail_pop_layout, null);
		detailPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// An empty background drawable is set so that the focusable popup can be dismissed by
		// outside touches and the back key.
		detailPopup.setBackgroundDrawable(new ColorDrawable());
		detailPopup.setOnDismissListener(new CouponPopupResetListener(this));
		((TextView) view.findViewById(R.id.pop_name_tv)).setText(coupon.serviceName);
		((TextView) view.findViewById(R.id.pop_price_tv)).setText(coupon.servicePrice + "元");
		((TextView) view.findViewById(R.id.pop_detail_tv)).setText(coupon.serviceDetail);
		view.findViewById(R.id.pop_close_butn).setOnClickListener(new CouponMenuCloseListener(this));
		view.findViewById(R.id.pop_order_butn).setOnClickListener(new CouponOrderClickListener(this, coupon));
		view.findViewById(R.id.pop_title_img).setOnClickListener(new CouponPicPreviewListener(this));
		// The path is kept in a field so the picture preview listener can open the same image.
		picPath = imgPath + coupon.serviceImg;
		// The screen width in pixels is passed to the image callback with the displayed view.
		ImageCache.displayImage(picPath, (ImageView) view.findViewById(R.id.pop_title_img), this,
				new CouponPopupImageCallback(this, getResources().getDisplayMetrics().widthPixels), false);
		detailPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/** 订单已生成：弹出支付方式，确认后转到支付宝支付 */
	private void showPayPopup(CouponTradeDetailBean order) {
		View view = LayoutInflater.from(this).inflate(R.layout.coupon_pay_pop_layout, null);
		listPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		listPopup.setBackgroundDrawable(new ColorDrawable());
		listPopup.setOnDismissListener(new CouponPopupEmptyDismissListener(this));
		PayViewHolder holder = new PayViewHolder(view);
		((TextView) view.findViewById(R.id.pay_order_tv)).setText("订单号：" + order.orderId + "\n金额：" + order.feeCount + "元");
		// Only one choice is offered, so payWay keeps its value of 0.
		holder.payWayText.setOnClickListener(v -> new AlertDialog.Builder(this).setTitle("支付方式")
				.setItems(new String[]{"支付宝"}, new CouponPaymentChoiceListener(holder)).show());
		view.findViewById(R.id.pay_close_butn).setOnClickListener(new CouponPopupCloseListener(this));
		// The popup is dismissed before the activity starts, and the order travels under the extra
		// key "CouponTradeDetailBean".
		view.findViewById(R.id.pay_butn).setOnClickListener(v -> {
			listPopup.dismiss();
			startActivity(new Intent(this, AlipayChargeActivity.class).putExtra("CouponTradeDetailBean", order));
		});
		listPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	class PayViewHolder {
		final CouponActivity activity = CouponActivity.this;
		final TextView payWayText;

		PayViewHolder(View view) {
			payWayText = (TextView) view.findViewById(R.id.pay_way_tv);
			// The default text matches the only payment choice.
			payWayText.setText("支付方式：支付宝");
		}
	}

	class CouponAdapter extends BaseAdapter {
		ArrayList<CouponBean> coupons = new ArrayList<CouponBean>();

		CouponBean getCoupon(int position) {
			// This returns null for a position at or past the end; for example, with 3 coupons,
			// position 3 gives null. A negative position still throws, and getItem throws for both
			// cases.
			return position < coupons.size() ? coupons.get(position) : null;
		}

		@Override
		public int getCount() {
			return coupons.size();
		}

		@Override
		public Object getItem(int position) {
			return coupons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; new ones are inflated without a parent.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_item_layout, null);
			}
			CouponBean coupon = coupons.get(position);
			((TextView) convertView.findViewById(R.id.coupon_name_tv)).setText(coupon.serviceName);
			((TextView) convertView.findViewById(R.id.coupon_price_tv)).setText(coupon.servicePrice + "元");
			return convertView;
		}
	}

	@Override
	public void putInt(String result, int request) {
		switch (request) {
		case listRequestCode:
			// The bar is hidden before parsing, so it also goes away on a failed or empty reply.
			findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
			CouponParserResultBean list = ResponseParser.parseCouponParserResult(result, this);
			// On a null or empty reply, the old list and imgPath are left as they were.
			if (list == null || list.data.isEmpty()) {
				ToastUtils.showShort(this, "暂无可购买的套餐");
				return;
			}
			imgPath = list.imgPath;
			// The adapter takes the parsed list object itself rather than a copy.
			couponAdapter.coupons = list.data;
			couponAdapter.notifyDataSetChanged();
			break;
		case serviceRequestCode:
			CouponUserServiceBean service = ResponseParser.parseCouponUserService(result, this);
			// On a failed parse, the service text keeps whatever it showed before.
			if (service != null) {
				((TextView) findViewById(R.id.coupon_service_tv)).setText(service.serviceName + "  "
						+ service.serviceActiveTime + "\n" + service.serviceContent);
			}
			break;
		}
	}

	/** 下单的回复（uploadOrder 的任务1），extra 是下单的套餐 */
	@Override
	public int putObject(String result, Object extra) {
		// The reply ends the order request, so its loading dialogs are closed first, whether the
		// order succeeded or failed.
		LoadingDialogs.dismissAll();
		String orderId = ResponseParser.parseOrderId(result, this);
		// On failure the detail popup stays open, so the user can order again.
		if (orderId == null) {
			ToastUtils.showShort(this, "生成订单失败，您可尝试再次提交");
			return 0;
		}
		// extra must be the ordered CouponBean. Its count is set to 1 on that same object, so the
		// fee equals one unit's price; for example, price 99 gives feeCount 99.
		CouponBean coupon = (CouponBean) extra;
		coupon.serviceNum = 1;
		CouponTradeDetailBean order = new CouponTradeDetailBean();
		order.orderId = orderId;
		order.commoiditys = new ArrayList<CouponBean>();
		order.commoiditys.add(coupon);
		order.feeCount = coupon.servicePrice;
		// detailPopup is null if no detail has been opened yet.
		if (detailPopup != null) detailPopup.dismiss();
		showPayPopup(order);
		return 0;
	}

	@Override
	public int putCar(String key, Car car) {
		return 0;
	}

	@Override
	public int getValue(String key) {
		return 0;
	}
}
