/*
 * Shows the signed-in customer's trade records as a list grouped by month, where each month header
 * stays pinned at the top while its orders scroll beneath it. onCreate builds the adapter and
 * starts the record query. Results arrive through the store callbacks: putInt fills the adapter
 * for the query code and removes a cancelled order for the cancel code. putObject fills a detail
 * popup for one entry, showing parts that depend on whether the order is paid, awaiting payment or
 * expired. The popup is built once and reused, and the activity holds it together with the
 * selected entry.
 */
package com.privilin.client.activity.subActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.bean.CouponBean;
import com.privilin.client.bean.CouponTradeDetailBean;
import com.privilin.client.bean.TradeBean;
import com.privilin.client.bean.TradeMonthBean;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.ResponseParser;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.PinnedSectionListView;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class TradeRecordActivity extends BaseActivity implements
		OnClickListener, CarStore {
	/**
	 * Request codes passed to the service calls; putInt switches on them to tell a trade query
	 * reply from a cancel reply.
	 */
	private final int queryRequestCode = 11;
	private final int cancelRequestCode = 12;
	/**
	 * The progress bar in onCreate is shown only when the query call returns this value.
	 */
	private final int noRequestCode = 0;

	private boolean refreshPending = false;
	PinnedSectionListView recordListView;
	TradeAdapter adapter;
	/**
	 * Picks the adapter in setupList: true gives the section-indexed adapter with fast scrolling,
	 * false gives the plain one without it.
	 */
	private boolean indexedMode = true;
	/**
	 * The entry that putInt removes from the adapter once a cancel reply reports success; it is
	 * then reset to null.
	 */
	ListEntry selectedEntry;
	PopupWindow popupWindow;
	private boolean loadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_record_layout);
		findViewById(R.id.title_back_butn).setOnClickListener(this);

		recordListView = (PinnedSectionListView) this
				.findViewById(R.id.recorde_listview);
		recordListView.setOnItemClickListener(new TradeRecordItemClickListener(
				this));

		setupList();
		// The customer id is turned into a string by concatenating it with an empty string.
		int requestid = ServiceApi.queryTradeRecord(this, this, ""
				+ AppState.getUserInfo().getUser().getCustomerId(),
				queryRequestCode);
		if (requestid == noRequestCode)
			findViewById(R.id.title_progress_bar).setVisibility(View.VISIBLE);
	}

	@SuppressLint("NewApi")
	private void setupList() {
		// The fast-scroll thumb uses the adapter's SectionIndexer, which only IndexedTradeAdapter
		// provides.
		recordListView.setFastScrollEnabled(indexedMode);
		if (indexedMode) {
			// setFastScrollAlwaysVisible exists only from API level 11, so older devices skip this
			// call.
			if (Build.VERSION.SDK_INT >= 11) {
				recordListView.setFastScrollAlwaysVisible(false);
			}
			adapter = new IndexedTradeAdapter(this,
					android.R.layout.simple_list_item_1, android.R.id.text1);
		} else {
			adapter = new TradeAdapter(this,
					android.R.layout.simple_list_item_1, android.R.id.text1);
		}
		recordListView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.title_back_butn:
			this.finish();
			break;
		}
	}

	/**
	 * Builds the popup on the first call and reuses its view after that. The cancel button
	 * listener is bound again on every call so it acts on the entry passed in now. The popup's
	 * height is set to the visible display frame, and the popup is shown offset down by that
	 * frame's top edge so it sits below the status bar.
	 */
	private void showDetailPopup(ListEntry item) {
		View popupView;
		if (popupWindow == null) {
			popupView = LayoutInflater.from(this).inflate(
					R.layout.trade_detail_pop_layout, null);

			popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.setAnimationStyle(R.style.pwdPopAnimStyle);

			// A background drawable is set so that the focusable popup handles touches outside it
			// and the back key.
			ColorDrawable dw = new ColorDrawable();
			popupWindow.setBackgroundDrawable(dw);
			popupWindow
					.setOnDismissListener(new TradeRecordPopupDismissListener(
							this));

			View closeButn = popupView.findViewById(R.id.title_back_butn);
			closeButn
					.setOnClickListener(new TradeRecordPopupCloseListener(this));
		} else {
			popupView = popupWindow.getContentView();
		}
		// This is rebound on each call, so a reused popup never keeps the previous entry's
		// listener.
		View cancelButn = popupView
				.findViewById(R.id.trade_cancel_order_butn);
		cancelButn
				.setOnClickListener(new TradeRecordActionClickListener(this,
						item, popupView));
		TextView ordernumTV = (TextView) popupView
				.findViewById(R.id.trade_order_num_tv);
		ordernumTV.setText(item.trade.orderId);

		Rect frame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		popupWindow.setHeight(frame.height());
		popupWindow.showAtLocation(this.getWindow().getDecorView(),
				Gravity.CENTER, 0, statusBarHeight);
	}

	static class TradeAdapter extends ArrayAdapter<ListEntry> implements
			PinnedSectionListView.PinnedSectionCallback {

		public TradeAdapter(Context context, int resId, int textViewId) {
			super(context, resId, textViewId);
		}

		public void setMonths(ArrayList<TradeMonthBean> months) {
			clear();
			setNotifyOnChange(false);

			int mothsize = months.size();
			int childPosition = 0;
			// A hook that the indexed subclass overrides to size its section arrays before
			// onEntryAdded fills them by month index.
			reserveSlots(mothsize);
			for (int i = 0; i < mothsize; i++) {
				TradeMonthBean month = months.get(i);

				ListEntry category = new ListEntry(1, month.month, null);
				category.sectionIndex = i;
				category.position = childPosition;
				onEntryAdded(category, i);
				add(category);

				ArrayList<TradeBean> orders = month.orders;
				int ordersize = orders.size();
				childPosition++;
				for (int j = 0; j < ordersize; j++) {
					TradeBean order = orders.get(j);
					ListEntry entry = new ListEntry(0, category.title, order);
					entry.sectionIndex = i;
					entry.position = childPosition;
					add(entry);
					childPosition++;
				}

			}
			notifyDataSetChanged();
		}

		/**
		 * No-op hooks for the plain adapter. IndexedTradeAdapter overrides them to record headers
		 * for section lookup.
		 */
		protected void reserveSlots(int size) {
			// nop
		};

		protected void onEntryAdded(ListEntry entry, int index) {
			// nop
		};

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row without a ViewHolder tag is inflated again rather than cast.
			if (convertView == null || convertView.getTag() == null) {

				LayoutInflater inflater = LayoutInflater.from(parent
						.getContext());
				convertView = inflater.inflate(
						R.layout.trade_record_item_layout, null);

				holder = new ViewHolder();
				holder.categoryView = convertView
						.findViewById(R.id.item_category_view);
				holder.contentView = convertView
						.findViewById(R.id.item_content_view);

				holder.categoryText = (TextView) convertView
						.findViewById(R.id.item_category_tv);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.item_name_tv);
				holder.valueText = (TextView) convertView
						.findViewById(R.id.item_value_tv);
				holder.dateText = (TextView) convertView
						.findViewById(R.id.item_date_tv);
				holder.stateText = (TextView) convertView
						.findViewById(R.id.item_state_tv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ListEntry entry = this.getItem(position);
			// A single layout serves both row types: a header shows only the category view, and an
			// order shows only the content view.
			if (entry.type == 1) {
				holder.categoryView.setVisibility(View.VISIBLE);
				holder.contentView.setVisibility(View.GONE);
				holder.categoryText.setText(entry.title);
			} else {
				holder.categoryView.setVisibility(View.GONE);
				holder.contentView.setVisibility(View.VISIBLE);
				String products = entry.trade.orderContent;
				// Commas in the order content are removed, and an empty or null content shows as
				// an empty string.
				String orderNames = TextUtils.isEmpty(products) ? "" : products
						.replaceAll(",", "");
				holder.nameText.setText(orderNames);
				holder.valueText.setText(entry.trade.fee + "");
				holder.dateText.setText(entry.trade.time);
				// State "1" counts as paid and is shown grey. "0" and every other state get the
				// orange colour, and any state other than "0" is shown as expired.
				boolean payed = entry.trade.state.equals("1");
				if (payed) {
					holder.stateText.setText("支付完成");
				} else {
					String stateVal = entry.trade.state.equals("0") ? "等待付款"
							: "订单过期";
					holder.stateText.setText(stateVal);
				}
				holder.stateText
						.setTextColor(payed ? Color.rgb(128, 128, 128) : Color
								.rgb(239, 111, 2));
			}

			return convertView;
		}

		/**
		 * Two view types, matching ListEntry.type 0 and 1, so recycled rows are only reused for
		 * entries of the same type.
		 */
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			ListEntry entry = this.getItem(position);
			return entry.type;
		}

		/**
		 * Only header rows (type 1) stay pinned by the PinnedSectionListView.
		 */
		@Override
		public boolean isItemViewTypePinned(int viewType) {
			return viewType == 1;
		}

	}

	static class IndexedTradeAdapter extends TradeAdapter implements
			SectionIndexer {

		private String[] sectionNames;
		private ListEntry[] sectionEntries;

		@Override
		public Object[] getSections() {
			return getSectionNames();
		}

		public IndexedTradeAdapter(Context context, int resId, int textViewId) {
			super(context, resId, textViewId);
		}

		/**
		 * Both arrays have one slot per month and are filled by onEntryAdded at each month's
		 * index.
		 */
		@Override
		protected void reserveSlots(int size) {
			sectionNames = new String[size];
			sectionEntries = new ListEntry[size];
		}

		@Override
		protected void onEntryAdded(ListEntry entry, int index) {
			sectionNames[index] = entry.title;
			sectionEntries[index] = entry;
		}

		public String[] getSectionNames() {
			return sectionNames;
		}

		/**
		 * A section past the end is clamped to the last one. With 2 sections, section 5 maps to
		 * index 1, which is B's header at position 3 in the example above.
		 */
		@Override
		public int getPositionForSection(int section) {
			int index = section >= sectionNames.length ? (sectionNames.length - 1)
					: section;
			return sectionEntries[index].position;
		}

		/**
		 * A position past the end is clamped to the last item. With 5 items, position 10 reads
		 * item 4 and returns its section index, 1.
		 */
		@Override
		public int getSectionForPosition(int position) {
			int i = position >= this.getCount() ? (this.getCount() - 1)
					: position;

			ListEntry entry = this.getItem(i);
			return entry.sectionIndex;
		}
	}

	static class ViewHolder {
		View categoryView;
		View contentView;
		TextView categoryText;
		TextView nameText;
		TextView valueText;
		TextView dateText;
		TextView stateText;
	}

	/**
	 * One list row. trade is null for header rows, and title holds the month for headers and also
	 * for the orders under them.
	 */
	static class ListEntry {
		/*
		 * 0 表示普通项 1表示分类项
		 */
		public final int type;
		public final String title;
		public TradeBean trade;
		public int sectionIndex;
		public int position;

		private ListEntry(int type, String title, TradeBean trade) {
			super();
			this.type = type;
			this.title = title;
			this.trade = trade;
		}

	}

	/**
	 * Opens the payment screen with the parsed trade detail passed as an intent extra.
	 */
	class PayClickListener implements OnClickListener {

		private CouponTradeDetailBean detail;

		private PayClickListener(CouponTradeDetailBean detail) {
			super();
			this.detail = detail;
		}

		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			
			Intent intent = new Intent(v.getContext(), AlipayChargeActivity.class);
			intent.putExtra("CouponTradeDetailBean", detail);
			TradeRecordActivity.this.startActivity(intent);
		}

	}

	/**
	 * Handles a detail reply. obj is cast to the ListEntry it belongs to, the reply is parsed from
	 * the url, and then the popup is shown and filled. A null detail or a detail with no items
	 * shows a toast and closes any open popup instead.
	 */
	@Override
	public int putObject(String url, Object obj) {
		this.findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
		ListEntry listEntry = (ListEntry) obj;
		CouponTradeDetailBean detail = ResponseParser.parseCouponTradeDetail(
				url, this);
		// When the detail reports a zero total, the fee from the listed trade is used in its
		// place.
		if(detail != null && detail.feeCount == 0d){
			detail.feeCount = listEntry.trade.fee;
		}
		if (detail == null || detail.commoiditys.isEmpty()) {
			ToastUtils.showShort(this, "未查询到交易详情");
			if (popupWindow != null && popupWindow.isShowing())
				popupWindow.dismiss();
			return 0;
		}

		showDetailPopup(listEntry);
		View popupView = popupWindow.getContentView();

		View uncompView = popupView
				.findViewById(R.id.trade_uncomp_butn_view);
		View compView = popupView.findViewById(R.id.trade_comp_view);

		TextView stateText = (TextView) popupView
				.findViewById(R.id.order_state_tv);

		View timeView = popupView.findViewById(R.id.trade_time_view);
		View numView = popupView.findViewById(R.id.trade_num_view);
		View methodView = popupView.findViewById(R.id.trade_method_view);

		TextView valueTv = (TextView) popupView
				.findViewById(R.id.trade_value_tv);
		valueTv.setText(listEntry.trade.fee + "元");

		TextView nameTv = (TextView) popupView
				.findViewById(R.id.trade_name_tv);
		StringBuffer buffer = new StringBuffer();
		for (CouponBean bean : detail.commoiditys) {
			buffer.append(bean.serviceName + " x" + bean.serviceNum + "\n");
		}
		// Removes the trailing newline. The list has at least one item at this point, so the
		// buffer is never empty.
		buffer.deleteCharAt(buffer.length() - 1);
		nameTv.setText(buffer.toString());

		TextView payMethodTv = (TextView) popupView
				.findViewById(R.id.trade_pay_method_tv);

		// Paid orders show the payment method, time and transaction number along with the
		// completed view. Orders in state "0" hide those rows and bind the pay button. Any other
		// state is treated as expired.
		if (listEntry.trade.isPayed()) {
			payMethodTv.setText(detail.payType == 0 ? "支付宝" : "");
			TextView payTimeTv = (TextView) popupView
					.findViewById(R.id.trade_pay_time_tv);
			payTimeTv.setText(detail.deelTime);

			TextView numTv = (TextView) popupView
					.findViewById(R.id.trade_num_tv);
			numTv.setText(detail.deelId);

			uncompView.setVisibility(View.GONE);
			compView.setVisibility(View.VISIBLE);
			stateText.setText("交易成功");

			timeView.setVisibility(View.VISIBLE);
			numView.setVisibility(View.VISIBLE);
			methodView.setVisibility(View.VISIBLE);
			payMethodTv.setVisibility(View.VISIBLE);

		} else if (listEntry.trade.state.equals("0")) {
			compView.setVisibility(View.GONE);
			uncompView.setVisibility(View.VISIBLE);
			stateText.setText("等待付款");

			timeView.setVisibility(View.GONE);
			numView.setVisibility(View.GONE);
			methodView.setVisibility(View.GONE);

			View payButn = popupView
					.findViewById(R.id.trade_pay_butn);
			payButn.setOnClickListener(new PayClickListener(detail));

		} else {
			payMethodTv.setVisibility(View.GONE);
			uncompView.setVisibility(View.GONE);
			stateText.setText("订单过期");

			timeView.setVisibility(View.GONE);
			numView.setVisibility(View.GONE);
			methodView.setVisibility(View.GONE);

			compView.setVisibility(View.VISIBLE);
		}

		return 0;
	}

	@Override
	public int getValue(String url) {
		return 0;
	}

	/**
	 * Only the two known request codes are handled, and any other code is ignored.
	 */
	@Override
	public void putInt(String url, int reqCode) {
		switch (reqCode) {
		case queryRequestCode: {
			this.findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
			ArrayList<TradeMonthBean> months = ResponseParser.parseTradeMonths(
					url, this);
			if (months == null || months.isEmpty()) {
				ToastUtils.showShort(this, "未查询到交易记录");
				break;
			}
			// Uses the adapter currently set on the list, which setupList created as either the
			// plain or the indexed adapter.
			TradeAdapter adapter = (TradeAdapter) recordListView.getAdapter();
			adapter.setMonths(months);
			break;
		}
		// This branch reads the progress bar inside the popup's view, so it expects the popup to
		// have been created already.
		case cancelRequestCode:
			View progressView = popupWindow.getContentView().findViewById(
					R.id.title_progress_bar);
			progressView.setVisibility(View.GONE);

			boolean result = ResponseParser.parseCancelOrderResult(url, this);
			if (result) {
				// After the selected entry is removed, the popup is closed and the selection is
				// cleared. Exceptions are only printed.
				try {
					adapter.remove(selectedEntry);
					adapter.notifyDataSetChanged();
					popupWindow.dismiss();
					selectedEntry = null;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	public int putCar(String url, Car car) {
		return 0;
	}
}
