/*
 * Opens a payment page for a coupon order inside a WebView, then shows a success or failure panel.
 * onCreate reads the CouponTradeDetailBean extra, turns JavaScript on and caching off, attaches
 * AlipayChromeClient and AlipayWebViewClient with this activity, and posts the order through
 * postPayRequest. refreshState copies isBackHome into payedResult and swaps the payment view for
 * the result panel. Leaving by the title back button opens CouponActivity carrying payedResult;
 * the hardware back key walks the web history before asking to quit.
 */
package com.privilin.client.activity.subActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.bean.Car;
import com.privilin.client.bean.CouponTradeDetailBean;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.BitPermuteCodec;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用支付宝充值代金券
 * 
 */
public class AlipayChargeActivity extends BaseActivity implements
		OnClickListener, CarStore {

	WebView webView;
	/** 支付界面 */
	View payView;
	/** 支付信息提示页 */
	View payResultView;
	/** 支付成功 */
	View paySuccessView;
	/** 支付失败 */
	View payFailView;

	View backButton;
	/** 载入中 */
	View progressBar;
	/** 载入完成后,用于隐藏progressbar */
	View hiddenProgressBar;
	
	View loadingView;

	TextView titleText;

	/** 充值订单详细信息，在webview提交数据时使用 */
	CouponTradeDetailBean tradeDetail;

	/**
	 * Sent as the systemId field of every payment request.
	 */
	String systemId = "CSZS0001";

	/** true:充值成功;false:充值失败 */
	boolean payedResult = false;

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipaycharge);

		loadingView=findViewById(R.id.title_loading_probar);
		
		payView = findViewById(R.id.payView);
		payView.setVisibility(View.VISIBLE);

		webView = (WebView) findViewById(R.id.charge_web_view);
		Intent intent = this.getIntent();
		// The extra is required: postPayRequest reads tradeDetail.orderId, so a missing extra
		// fails there.
		tradeDetail = (CouponTradeDetailBean) intent
				.getSerializableExtra("CouponTradeDetailBean");
		// ------------------WebView设置开始------------------------
		WebSettings webSettings = webView.getSettings();
		// 支持js
		webSettings.setJavaScriptEnabled(true);
		// 去除密码提示
		webSettings.setSavePassword(false);
		// 不保存缓存信息
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new AlipayChromeClient(this));
		webView.setWebViewClient(new AlipayWebViewClient(this));
		// ------------------WebView设置结束------------------------
		initViews();
		// Posting happens only from onCreate; a later onNewIntent does not repost.
		postPayRequest();
	}

	@SuppressWarnings("deprecation")
	private void postPayRequest() {
		String postUrl = this.getString(R.string.fsAlipay);
		JSONObject json = new JSONObject();
		// Each put is wrapped separately, so a failure on systemId still lets orderId be added.
		try {
			json.put("systemId", systemId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("orderId", tradeDetail.orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String params;
		try {
			// The JSON text goes through BitPermuteCodec.scramble, and the resulting string, as
			// UTF-8 bytes, is the whole POST body sent to the fsAlipay URL.
			params = BitPermuteCodec.scramble(NBSJSONObjectInstrumentation
					.toString(json));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			params = null;
		}
		webView.postUrl(postUrl,
				EncodingUtils.getBytes(params, "utf-8"));
	}

	private void initViews() {
		payResultView = findViewById(R.id.pay_result_view);

		backButton = findViewById(R.id.title_back_butn);
		backButton.setOnClickListener(this);

		// progressBar and hiddenProgressBar both refer to the title progress bar view, which
		// starts hidden.
		progressBar = findViewById(R.id.title_progress_bar);
		hiddenProgressBar = findViewById(R.id.title_progress_bar);
		hiddenProgressBar.setVisibility(View.GONE);

		paySuccessView = findViewById(R.id.pay_success_view);
		payFailView = findViewById(R.id.pay_fail_view);
		titleText = ((TextView) findViewById(R.id.title_center_tv));
		titleText.setText("提示");

		// The result panel stays hidden until showPayPage reveals it.
		payResultView.setVisibility(View.GONE);
	}

	/**
	 * 显示充值结果
	 * 
	 * @param successful
	 *            true:充值成功;false:充值失败
	 */
	public void showPayResult(boolean successful) {
		if (successful) {
			paySuccessView.setVisibility(View.VISIBLE);
			payFailView.setVisibility(View.GONE);
		} else {
			paySuccessView.setVisibility(View.GONE);
			payFailView.setVisibility(View.VISIBLE);
		}
	}

	/** 支付宝页面回到商户时为true，支付结果查询回来后为查询到的结果 */
	boolean isBackHome = false;

	/** 按isBackHome显示支付结果页面 */
	void refreshState() {
		// isBackHome true leads to the success view and false to the failure view.
		payedResult = isBackHome;
		showPayPage();
	}

	/**
	 * 显示支付结果页面
	 */
	public void showPayPage() {
		payView.setVisibility(View.GONE);
		payResultView.setVisibility(View.VISIBLE);
		showPayResult(payedResult);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		payResultView.setAnimation(anim);
		anim.start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent current; tradeDetail was read in onCreate and is not refreshed here.
		setIntent(intent);
	}

	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.title_back_butn:
			returnToCoupon();
			break;
		default:
		}
	}

	/** 用户手动退出充值界面时，处理事件 */
	public void returnToCoupon() {
		Intent intent = new Intent(this, CouponActivity.class);
		// CouponActivity receives the outcome under the key payedResult, which is false if
		// refreshState never ran.
		intent.putExtra("payedResult", payedResult);
		startActivity(intent);
		exitCharge();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "退出充值界面");
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// From the menu, only a successful payment opens CouponActivity; in every case this
			// screen is closed.
			if (payedResult) {
				returnToCoupon();
			}
			exitCharge();
			break;
		default:
		}
		return true;
	}

	/** 退出充值界面 */
	public void exitCharge() {
		// Clearing the cache and history before finishing drops the pages the payment site left in
		// the WebView.
		webView.clearCache(true);
		webView.clearHistory();
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// The back key is always reported as handled: it either steps back in the web page or
		// shows the confirm dialog, and never closes the activity by itself.
		boolean flag = true;
		switch (keyCoder) {
		case KeyEvent.KEYCODE_BACK:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提醒");
				builder.setMessage("您要退出当前付款界面吗");
				builder.setNegativeButton("否", new AlipayDismissListener(this));
				builder.setPositiveButton("是", new AlipayRetryListener(this));
				builder.create().show();
			}
			break;
		default:
			flag = super.onKeyDown(keyCoder, event);
			break;
		}
		return flag;
	}

	/**
	 * CarStore callbacks are not used by this screen and return 0.
	 */
	@Override
	public int getValue(String key) {
		return 0;
	}

	@Override
	public void putInt(String key, int value) {

	}

	@Override
	public int putObject(String key, Object value) {
		return 0;
	}

	@Override
	public int putCar(String accountId, Car value) {
		return 0;
	}
}
