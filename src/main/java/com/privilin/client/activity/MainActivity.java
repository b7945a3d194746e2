/*
 * Main tabbed screen of the client. It hosts three fragments in a view pager kept in step with a
 * radio group of tab buttons, and it fetches the vehicle list on create when none is cached.
 * Server results arrive through putInt, keyed by an integer flag, and through storeInt; they land
 * in the shared static AppState, and the screen is then refreshed by posting refreshMessage to
 * uiHandler. While car-list mode is off, a background GpsPollThread fetches the selected vehicle's
 * last position every six seconds and posts the same refresh. Selected AppState fields survive
 * recreation through a nested bundle saved in onSaveInstanceState and read back in
 * onRestoreInstanceState.
 */
package com.privilin.client.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.privilin.client.activity.maintab.CommandSendFragment;
import com.privilin.client.activity.maintab.MainCarPositionFragment;
import com.privilin.client.activity.maintab.MainExaminationFragment;
import com.privilin.client.activity.maintab.MainInfomationFragment;
import com.privilin.client.activity.subActivity.SettingActivity;
import com.privilin.client.appengine.AppSession;
import com.privilin.client.appengine.HttpUtil;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.bean.CarFeeBean;
import com.privilin.client.bean.ICELastGpsInfo;
import com.privilin.client.bean.MaintanRuleDetailBean;
import com.privilin.client.bean.OilRankDetalBean;
import com.privilin.client.bean.StaticAllResultBean;
import com.privilin.client.bean.StaticItemBean;
import com.privilin.client.bean.UserInfo;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.callback.CarStore;
import com.privilin.client.callback.SettingWriter;
import com.privilin.client.receiver.ScreenReceiver;
import com.privilin.client.util.ActivityTransition;
import com.privilin.client.util.PrefsStore;
import com.privilin.client.util.ResponseParser;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.ConfirmDialogHelper;
import com.privilin.client.view.CustomViewPager;
import com.privilin.client.view.PullDownScrollView;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Of the store and put callbacks implemented below, only storeInt and putInt do any work; the
 * others ignore their arguments and return 0.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        SettingWriter, CarStore, PullDownScrollView.RefreshListener {

	/** 切换到车辆定位tab */
	public static String fromMapExtra = "fromMap";
	/** 切换到车辆信息tab */
	public static String showNotiListExtra = "SHOW_NOTI_LIST";
	/**
	 * Shown by showProgress while the vehicle list is requested in onCreate, and dismissed by
	 * putInt for flag 33 or by handleVehicleList.
	 */
	private ProgressDialog progressDialog;

	/** 滚动容器 */
	private CustomViewPager viewPager;

	CommandSendFragment commandSendFragment;
	MainCarPositionFragment carPositionFragment;
	MainInfomationFragment infomationFragment;
	MainExaminationFragment examinationFragment;

	/** 获取GPS位置刷新车辆定位的线程 */
	private GpsPollThread gpsPollThread;

	/**
	 * Registered in onCreate for the "MainActivity.ACTION_CAR_CHANGED" action and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver carChangedReceiver = new RefreshReceiver(this);
	ScreenReceiver screenReceiver;

	/**
	 * Unregistered in onDestroy inside a try block, so a receiver that is not registered only
	 * prints a stack trace instead of breaking teardown.
	 */
	BroadcastReceiver dataReceiver = new MessageReceiver(this);

	boolean isServicePwdErr = false;
	boolean hasPendingFlag;

	private final int msgCodeBase = 1000;
	private final int msgCodeTwo = 10003;
	private final int msgCodeThree = 10004;
	/**
	 * The only message code this class sends to uiHandler; storeInt, refreshCarData and
	 * GpsPollThread all post it as an empty message.
	 */
	private final int refreshMessage = 10005;

	/**
	 * Lets background threads such as GpsPollThread hand screen refreshes to a MainHandler bound
	 * to this activity, rather than touching views themselves.
	 */
	Handler uiHandler = new MainHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must run before handleIntent, because handleIntent checks radio buttons whose listener
		// moves viewPager, which initPages creates.
		initRadioGroup();
		if (!SysApp.instance.isRunning()) {
			SysApp.instance.start();
		}
		Thread thread = new Thread(new StartServicesRunnable(this));
		thread.start();
		// The vehicle list is requested only when user info and its user are both present and no
		// list is cached; if a snapshot already exists, no request is sent and no progress dialog
		// appears.
		if (AppState.getUserInfo() == null) {
			ToastUtils.showLong(this, "未获取到登录信息!请重新登录");
		} else if (AppState.getUserInfo().getUser() == null) {
			ToastUtils.showLong(this, "未获取到用户信息!请重新登录");
		} else if (AppState.vehicleListSnapshot == null) {
			try {
				// If the lookup throws, customId stays empty and the request below is still sent
				// with that empty id.
				String customId = "";
				try {
					customId = AppState.getUserInfo().getUser().getCustomerId();
				} catch (Exception e) {
					Log.e("Acme",
							"查询车辆列表时未获取到customerId，USERINFO==null?"
									+ (AppState.getUserInfo() == null)
									+ ",user==null?"
									+ (AppState.getUserInfo() == null ? true
											: AppState.getUserInfo().getUser() == null));
				}
				// isCarListVisible picks the query: queryVehicleList with customer and department
				// ids, or queryCarList with the customer id alone; both pass this activity as
				// context and as callback.
				if (AppState.isCarListVisible) {
					String departCode = "";
					try {
						departCode = AppState.getUserInfo().getDepart()
								.getDepartId();
					} catch (Exception e) {
						boolean nuinfo = AppState.getUserInfo() == null;
						Log.e("Acme",
								"登陆后获取车辆列表时departId有误，UserInfo==null?"
										+ nuinfo
										+ ",Depart==null?"
										+ (nuinfo || AppState.getUserInfo()
												.getDepart() == null));
					}
					ServiceApi.queryVehicleList(this, this, customId, departCode);
				} else {
					ServiceApi.queryCarList(this, this, customId);
				}
				// Shown after the request is issued; putInt and handleVehicleList dismiss it once
				// a response arrives.
				showProgress("正在获取车辆信息");
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showLong(this, "未获取到车辆信息，请尝试重新登录");
			}
		}
		handleIntent();
		startVehicleTask();
		// 注册车辆改变广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("MainActivity.ACTION_CAR_CHANGED");
		registerReceiver(carChangedReceiver, intentFilter);

	}

	/**
	 * Runs UploadLoginInfoRunnable on one new thread; if the thread cannot be started, the
	 * exception is only printed.
	 */
	private void startVehicleTask() {
		UploadLoginInfoRunnable uploadLoginInfoRunnable = new UploadLoginInfoRunnable(
				this);
		try {
			Thread uploadThread = new Thread(uploadLoginInfoRunnable);
			uploadThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		// Stopping only clears the loop flag, so the thread ends after its current sleep, which is
		// up to 6 s, or 15 s while no vehicle is selected.
		if (gpsPollThread != null) {
			gpsPollThread.setRunning(false);
		}
		try {
			unregisterReceiver(dataReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(carChangedReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Persists the counter that onResume loads back into AppState.servicePwdErrorCount.
		PrefsStore.saveServicePwdErrorCount(this);
		super.onDestroy();

	}

	/**
	 * 初始化RadioGroup
	 */
	public void initRadioGroup() {
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.switch_tab_radiogroup);
		initPages(radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioCheckListener());
	}

	private class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton radioButton = (RadioButton) group
					.findViewById(checkedId);
			// The last radio child maps to the page before it. With 4 children and 3 pages,
			// tapping child 3 selects page 2, and children 0 to 2 select the page with the same
			// number. onPageSelected applies the reverse mapping.
			int index = group.indexOfChild(radioButton);
			int current = viewPager.getCurrentItem();
			index = index == group.getChildCount() - 1 ? index - 1 : index;
			// This check stops a loop: onPageSelected checks a button, that fires this listener
			// again, and the pager is already on the target page.
			if (current != index) {
				// Page 2 holds examinationFragment; it is reset and reloaded before it is shown.
				if (index == 2) {
					if (examinationFragment != null) {
						examinationFragment.resetView();
						examinationFragment.refreshData();
					}
				}
				viewPager.setCurrentItem(index);
			}

		}
	}

	/**
	 * Builds a dialog from the shared alert layout. The positive button gets a CallClickListener
	 * with a fixed number string, and the cancel button gets a CancelClickListener, both holding
	 * the dialog.
	 */
	public void showCallServiceDialog() {
		final Dialog dialog = new Dialog(this, R.style.callDialogStyle);

		View view = View.inflate(SysApp.instance, R.layout.common_alert_dialog,
				null);

		dialog.setContentView(view);
		Button positiveBtn = (Button) view.findViewById(R.id.positiveButton);
		positiveBtn.setOnClickListener(new CallClickListener(this,
				dialog, "0755-00000000"));
		Button cancleBtn = (Button) view.findViewById(R.id.cancelButton);
		cancleBtn.setOnClickListener(new CancelClickListener(this, dialog));
		TextView describeTextView = (TextView) view
				.findViewById(R.id.describe);
		describeTextView.setText("您是否拨打Acme一键通电话?");
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 初始化页面
	 * 
	 * @param radioGroup
	 */
	public void initPages(RadioGroup radioGroup) {
		viewPager = (CustomViewPager) findViewById(R.id.tabpager);
		FragmentAdapter adapter = new FragmentAdapter(
				getSupportFragmentManager());

		// Fragment order sets the page positions: 0 commands, 1 car position, 2 examination. The
		// radio mapping in both listeners depends on this order.
		commandSendFragment = new CommandSendFragment();
		carPositionFragment = new MainCarPositionFragment();
		examinationFragment = new MainExaminationFragment();

		adapter.addFragment(commandSendFragment);
		adapter.addFragment(carPositionFragment);
		adapter.addFragment(examinationFragment);
		viewPager.setAdapter(adapter);
		// Keeps every page's fragment alive offscreen (3 here), so swiping never rebuilds a tab.
		viewPager.setOffscreenPageLimit(adapter.getCount());
		viewPager.setCurrentItem(0);

		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(
				radioGroup, adapter));
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		private RadioGroup radioGroup;
		private FragmentAdapter adapter;

		private MyOnPageChangeListener(RadioGroup radioGroup,
				FragmentAdapter adapter) {
			this.radioGroup = radioGroup;
			this.adapter = adapter;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			RadioButton radioButton = (RadioButton) findViewById(radioGroup
					.getCheckedRadioButtonId());
			// Runs only when the checked button does not already match the page, which ends the
			// feedback with RadioCheckListener.
			if (radioGroup.indexOfChild(radioButton) != position) {
				// The reverse of RadioCheckListener's mapping. With 3 pages, position 2 checks
				// child 3, and positions 0 and 1 check children 0 and 1.
				int index = position == adapter.getCount() - 1 ? position + 1
						: position;
				// If the child at that index is missing or is not a RadioButton, the exception is
				// printed and the tab selection stays as it was.
				try {
					// 最后一页对应的按钮在其后一个位置
					((RadioButton) radioGroup.getChildAt(index)).setChecked(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	class FragmentAdapter extends FragmentPagerAdapter {

		/**
		 * Positions come from insertion order; addFragment notifies the pager after each add so
		 * getCount stays current.
		 */
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		public void addFragment(Fragment fragment) {
			fragments.add(fragment);
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/**
	 * Counts back presses for onKeyDown; onResume resets it to 0.
	 */
	int backPressCount = 0;

	/** 关闭下方弹出视图 */
	public synchronized void hideStartPopView() {
		View popView = findViewById(R.id.start_pop_view);
		if (popView != null && popView.getVisibility() != View.GONE) {
			Animation slideOut = AnimationUtils.loadAnimation(this,
					R.anim.slide_bottom_out);
			slideOut.setDuration(400);
			slideOut.setFillAfter(true);
			slideOut.setAnimationListener(new PopAnimationListener(this));
			popView.startAnimation(slideOut);
		}
	}

	@Override
	protected void onResume() {
		// Paired with the unregister in onPause. The null check in registerScreenReceiver prevents
		// a second registration if onResume runs again without an onPause.
		registerScreenReceiver();
		backPressCount = 0;

		// 开始轮询车辆的GPS位置
		if (!AppState.isCarListVisible) {
			if (gpsPollThread == null || !gpsPollThread.isRunning()) {
				startGpsPolling();
			}
		}

		AppState.servicePwdErrorCount = PrefsStore.getServicePwdErrorCount(this);

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (screenReceiver != null) {
			this.unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}
	}

	/**
	 * The old thread only has its flag cleared and exits after its current sleep, so for a moment
	 * the old and new threads can both be running.
	 */
	public void startGpsPolling() {
		if (!AppState.isCarListVisible) {
			if (gpsPollThread != null) {
				gpsPollThread.setRunning(false);
			}
			gpsPollThread = new GpsPollThread();
			gpsPollThread.start();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Values go into a nested bundle under the key "bundle", and each field is written only
		// when it is set.
		Bundle bundle = new Bundle();

		if (AppState.currentProvince != null) {
			bundle.putString("SysModel.currentProvinceName",
					AppState.currentProvince);
		}
		if (AppState.currentCity != null) {
			bundle.putString("SysModel.currentCity", AppState.currentCity);
		}

		if (AppState.selectedCity != null) {
			bundle.putString("SysModel.currentSelectCity",
					AppState.selectedCity);
		}

		if (AppState.selectedProvince != null) {
			bundle.putString("SysModel.selectProVince", AppState.selectedProvince);
		}

		if (AppState.getUserInfo() != null) {
			bundle.putSerializable("SysModel.UserInfo", AppState.getUserInfo());
		}

		if (AppState.maintainRuleDetail != null) {
			bundle.putSerializable("SysModel.SYS_MAINTAIN_RULE",
					AppState.maintainRuleDetail);
		}

		if (AppState.oilRankDetail != null) {
			bundle.putSerializable("SysModel.myOilRankDetalBean",
					AppState.oilRankDetail);
		}

		// Only a positive oilType and a non-zero oilPrice are saved. A zero value is not written,
		// so on restore AppState keeps whatever it already held.
		if (AppState.oilType > 0) {
			bundle.putInt("SysModel.oilType", AppState.oilType);
		}

		if (AppState.oilPrice != 0) {
			bundle.putFloat("SysModel.oilPrice", AppState.oilPrice);
		}

		outState.putBundle("bundle", bundle);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// Nothing is restored when there is no saved state; super is not called in that case.
		if (savedInstanceState == null) {
			return;
		}

		super.onRestoreInstanceState(savedInstanceState);
		Bundle bundle = savedInstanceState.getBundle("bundle");
		// Without the nested bundle written by onSaveInstanceState, AppState is left as it is.
		if (bundle == null) {
			return;
		}

		// AppState is filled in on this thread before onRestoreInstanceState returns.
		RestoreStateThread restoreThread = new RestoreStateThread(bundle);
		restoreThread.run();

	}

	/**
	 * Copies back each key that onSaveInstanceState wrote. A missing key leaves its AppState field
	 * unchanged, which matches the save side skipping null and zero values.
	 */
	class RestoreStateThread extends Thread {
		private Bundle state;

		public RestoreStateThread(Bundle state) {
			this.state = state;
		}

		@Override
		public void run() {
			if (state.containsKey("SysModel.currentProvinceName")) {
				AppState.currentProvince = state
						.getString("SysModel.currentProvinceName");
			}

			if (state.containsKey("SysModel.currentCity")) {
				AppState.currentCity = state
						.getString("SysModel.currentCity");
			}

			if (state.containsKey("SysModel.currentSelectCity")) {
				AppState.selectedCity = state
						.getString("SysModel.currentSelectCity");
			}

			if (state.containsKey("SysModel.selectProVince")) {
				AppState.selectedProvince = state
						.getString("SysModel.selectProVince");
			}

			if (state.containsKey("SysModel.UserInfo")) {
				AppState.setUserInfo((UserInfo) state
						.getSerializable("SysModel.UserInfo"));
			}

			if (state.containsKey("SysModel.SYS_MAINTAIN_RULE")) {
				AppState.maintainRuleDetail = (MaintanRuleDetailBean) state
						.getSerializable("SysModel.SYS_MAINTAIN_RULE");
			}

			if (state.containsKey("SysModel.myOilRankDetalBean")) {
				AppState.oilRankDetail = (OilRankDetalBean) state
						.getSerializable("SysModel.myOilRankDetalBean");
			}

			if (state.containsKey("SysModel.myOilRankDetalBean")) {
				AppState.oilRankDetail = (OilRankDetalBean) state
						.getSerializable("SysModel.myOilRankDetalBean");
			}

			if (state.containsKey("SysModel.oilType")) {
				AppState.oilType = state.getInt("SysModel.oilType");
			}

			if (state.containsKey("SysModel.oilPrice")) {
				AppState.oilPrice = state.getFloat("SysModel.oilPrice");
			}
		}
	}

	/**
	 * 拦截按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键，退出程序
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Switches on the value before the increment. The first press (0) shows a toast and
			// posts ResetCounterTask after 3000 ms; the second press (1) opens QuitActivity and
			// finishes; any later press does nothing. Returning true consumes every back press, so
			// the default back action never runs.
			switch (backPressCount++) {
			case 0:
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new ResetCounterTask(this), 3000);
				break;
			case 1:
				Intent intent = new Intent();
				intent.setClass(this, QuitActivity.class);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onStart() {
		// StartSocketRunnable runs on a new thread each time onStart runs, that is, each time the
		// activity becomes visible again.
		Thread t = new Thread(new StartSocketRunnable(this));
		t.start();
		super.onStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// handleIntent reads getIntent(), so the new intent must replace the old one first.
		setIntent(intent);
		handleIntent();
	}

	private void handleIntent() {
		Intent currentIntent = getIntent();
		// The "finish" extra ends the session: it clears the user, organisation and oil-rank
		// state, relaunches the package's launch intent with CLEAR_TOP and NEW_TASK, and finishes
		// this activity. The other two extras only check a tab button, and RadioCheckListener then
		// moves the pager.
		if (currentIntent.hasExtra("finish")) {
			AppState.isMaintainLoaded = true;
			Intent intent = getBaseContext()
					.getPackageManager()
					.getLaunchIntentForPackage(
							getBaseContext().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppState.setUserInfo((UserInfo) null);
			AppState.orgInfo = null;
			AppState.oilRankDetail = null;
			AppState.isOilRankPopShowing = false;
			this.launchAndReport(intent);
			finish();
		} else if (currentIntent.hasExtra(fromMapExtra)) {
			((RadioButton) findViewById(R.id.radio_postion)).setChecked(true);
		} else if (currentIntent.hasExtra(showNotiListExtra)) {
			((RadioButton) findViewById(R.id.radio_car)).setChecked(true);
		}
	}

	/**
	 * The transition animation is applied right after startActivity.
	 */
	public void launchAndReport(Intent intent) {
		startActivity(intent);
		new ActivityTransition().applyOpenNext(MainActivity.this);
	}

	/**
	 * LoadOilRankRunnable runs on a new thread, so this returns at once.
	 */
	final void fetchStaticData() {
		Thread thread = new Thread(new LoadOilRankRunnable(this));
		thread.start();
	}

	/**
	 * Returns null for null input. Each top-level field that is missing or fails falls back to ""
	 * for strings and 0 for numbers. "content" holds JSON text, which is parsed again: its "i" and
	 * "x" fill drive time and max speed, and each element of its "d" array gives one
	 * StaticItemBean from "i", "m", "o", "t" and "x". For example, an element {"i":5,"o":1.2}
	 * gives drive time 5, oil 1.2, and 0 for length, time and max speed.
	 */
	public StaticAllResultBean parseStaticResult(JSONObject jsonObject) {
		StaticAllResultBean resultBean = null;

		if (jsonObject != null) {
			resultBean = new StaticAllResultBean();
			try {
				resultBean.setId(jsonObject.getString("id"));
			} catch (Exception e) {
				e.printStackTrace();
				resultBean.setId("");
			}
			try {
				resultBean.setCallLetter(jsonObject.getString("callLetter"));
			} catch (Exception e) {
				e.printStackTrace();
				resultBean.setCallLetter("");
			}
			try {
				resultBean.setOilcast(jsonObject.getDouble("oilcast"));
			} catch (Exception e) {
				e.printStackTrace();
				resultBean.setOilcast(0.0d);
			}

			try {
				resultBean.setMonth(jsonObject.getString("month"));
			} catch (Exception e) {
				e.printStackTrace();
				resultBean.setMonth("");
			}
			try {
				resultBean.setStamp(jsonObject.getString("stamp"));
			} catch (Exception e) {
				e.printStackTrace();
				resultBean.setStamp("");
			}

			// "content" is read as a string, not as an object, so the second parse below is
			// needed.
			String contentStr = null;
			try {
				contentStr = jsonObject.getString("content");
			} catch (Exception e) {
				e.printStackTrace();
			}

			JSONObject contentJObject = null;
			try {
				contentJObject = NBSJSONObjectInstrumentation.init(contentStr);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				resultBean.setDriveTime(contentJObject.getLong("i"));
			} catch (Exception e) {
				e.printStackTrace();
				resultBean.setDriveTime(0);
			}
			try {
				resultBean.setMaxSpeed(contentJObject.getDouble("x"));
			} catch (Exception e) {
				e.printStackTrace();
				resultBean.setMaxSpeed(0.0d);
			}

			JSONArray dJsonArray = null;
			try {
				dJsonArray = contentJObject.getJSONArray("d");
			} catch (Exception e) {
				e.printStackTrace();
			}

			int length = dJsonArray.length();
			ArrayList<StaticItemBean> listBeans = new ArrayList<StaticItemBean>();
			for (int i = 0; i < length; i++) {
				JSONObject arrayObject = null;
				try {
					arrayObject = dJsonArray.getJSONObject(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
				long driveTimeLength = 0;
				try {
					driveTimeLength = arrayObject.getLong("i");
				} catch (Exception e) {
					e.printStackTrace();
				}
				long totoalLength = 0;
				try {
					totoalLength = arrayObject.getLong("m");
				} catch (Exception e) {
					e.printStackTrace();
				}
				double totalOil = 0;
				try {
					totalOil = arrayObject.getDouble("o");
				} catch (Exception e) {
					e.printStackTrace();
				}

				long time = 0;
				try {
					time = arrayObject.getLong("t");
				} catch (Exception e) {
					e.printStackTrace();
				}

				double maxSpeed = 0;
				try {
					maxSpeed = arrayObject.getDouble("x");
				} catch (Exception e) {
					e.printStackTrace();
				}

				// One bean is added per array element even when all of its fields fail; the fields
				// then keep their 0 defaults.
				StaticItemBean itemBean = new StaticItemBean();
				itemBean.setDriveTimeLength(driveTimeLength);
				itemBean.setTotoalLength(totoalLength);
				itemBean.setTotalOil(totalOil);
				itemBean.setTime(time);
				itemBean.setMaxSpeed(maxSpeed);

				listBeans.add(itemBean);

			}
			resultBean.setItemBeans(listBeans);
		}
		return resultBean;
	}

	@Override
	public int putObject(String key, Object obj) {
		return 0;
	}

	@Override
	public int getValue(String key) {
		return 0;
	}

	@Override
	public int putCar(String id, Car car) {
		return 0;
	}

	/**
	 * Ignores var and autoCommit. It hides the title progress bar, passes the id to
	 * ServiceApi.parseVehicleInfoFlag and posts a refresh; because it touches a view, it must be
	 * called on the UI thread.
	 */
	@Override
	public int storeInt(String id, Object var, boolean autoCommit) {
		findViewById(R.id.title_progress_bar).setVisibility(View.GONE);
		ServiceApi.parseVehicleInfoFlag(id);
		uiHandler.sendEmptyMessage(refreshMessage);
		return 0;
	}

	public void refreshCommandFragment() {
		if (commandSendFragment != null) {
			commandSendFragment.refresh();
		}
	}

	@Override
	public int storeLong(String id, Object var, boolean autoCommit) {
		return 0;
	}

	@Override
	public int storeFloat(String id, Object var, boolean autoCommit) {
		return 0;
	}

	@Override
	public int storeDouble(String id, Object var, boolean autoCommit) {
		return 0;
	}

	@Override
	public int storeString(String id, Object var, boolean autoCommit) {
		return 0;
	}

	/**
	 * 注册屏幕广播接受者
	 */
	public void registerScreenReceiver() {
		// The null check keeps one registration at a time; onPause clears the field so the next
		// onResume registers a new receiver.
		if (screenReceiver == null) {
			IntentFilter filter = new IntentFilter(
					"com.seg.map.refreshvehicle");
			screenReceiver = new ScreenReceiver(this);
			registerReceiver(screenReceiver, filter);
		}
	}

	@Override
	public int storeBoolean(String id, Object var, boolean autoCommit) {
		return 0;
	}

	@Override
	public int storeObject(String id, Object var, boolean autoCommit) {
		return 0;
	}

	@Override
	public void onRefresh(PullDownScrollView view) {
		// Passes SysApp.instance as both context and callback, not this activity.
		ServiceApi.queryVehicleInfo(SysApp.instance, SysApp.instance, false);
	}

	@Override
	public void putInt(String result, int flag) {
		// Dispatches on the request flag. A total fee is stored whenever the flag is ok, but month
		// and day fees are stored only when the parsed bean is non-null. Flag 33 parses a single
		// vehicle and dismisses the progress dialog; flags 34 and 52 both go to handleVehicleList.
		// Unknown flags are ignored.
		switch (flag) {
		case -118: // 请求历史报警数据
			System.out.println("警情信息:" + result);
			AppState.alarmList = ServiceApi.parseAlarmInfo(result);
			if (AppState.alarmList != null) {
			}
			break;
		case -116: // 用车记账总费用查询
			System.out.println(result);
			if (ResponseParser.isFlagOk(result)) {
				AppState.totalFee = ResponseParser.parseCarFee(result);
			} else {
				com.flurry.android.a_2.a("用车记账总费用查询失败,result:" + result);
				Log.e("Acme", "总费用查询失败");
			}
			break;
		case -114: // 月费用查询
			System.out.println(result);
			if (ResponseParser.isFlagOk(result)) {
				CarFeeBean fee = ResponseParser.parseCarFee(result);
				if (fee != null) {
					AppState.monthFee = fee;
				}
			} else {
				com.flurry.android.a_2.a("用车记账查询失败,result:" + result);
				Log.e("Acme", "月费用查询失败");
			}
			break;
		case -113: // 天费用查询
			System.out.println(result);
			if (ResponseParser.isFlagOk(result)) {
				CarFeeBean fee = ResponseParser.parseCarFee(result);
				if (fee != null) {
					AppState.dayFee = fee;
				}
			} else {
				com.flurry.android.a_2.a("用车记账天查询失败,result:" + result);
				Log.e("Acme", "天费用查询失败");
			}
			break;
		case 33:
			ServiceApi.parseVehicleBean(this, result);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			break;
		case 34:
			handleVehicleList(result);
			break;
		case 52:
			handleVehicleList(result);
			break;
		default:
			break;
		}
	}

	/**
	 * Selects the vehicle saved by AppSession if the new list has one with that callLetter, and
	 * otherwise the first entry. For example, a saved "A2" matched against A1, A2 selects A2,
	 * while a saved "B9" selects A1. A null parse shows a dialog, or a toast if showing the dialog
	 * throws.
	 */
	public void handleVehicleList(String result) {
		ArrayList<VehicleListItemBean> vehicles = ServiceApi
				.parseVehicleList(result,this);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (vehicles == null) {
			try {
				ConfirmDialogHelper.showConfirmDialog(this, "提示", "未获取到车辆信息，请您尝试重新登录");
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showLong(getApplicationContext(), "未获取到车辆信息，请您尝试重新登录");
			}
		} else {
			VehicleListItemBean result2 = null;
			AppState.vehicleListSnapshot = vehicles;
			String callLetter = AppSession.loadSelectedCarId(this);

			// An empty saved id skips the search, so the first vehicle is selected.
			if (!TextUtils.isEmpty(callLetter)) {
				for (VehicleListItemBean vehicleListItemBean : vehicles) {
					if (callLetter.equals(vehicleListItemBean.getCallLetter())) {
						result2 = vehicleListItemBean;
						break;
					}
				}
			}
			// 取第0个车辆，或者已经保存的
			AppState.selectVehicle(
					result2 == null ? AppState.vehicleListSnapshot.get(0)
							: result2, getApplicationContext());

			if (AppState.isCarListVisible && AppState.oilRankDetail != null
					&& !AppState.isOilRankSeen) {
			}
			// After selection, the command fragment, screen refresh and socket registration,
			// information tabs and examination data are all refreshed from the new AppState.
			refreshCommandView();
			refreshCarData();
			if (infomationFragment != null) {
				infomationFragment.refreshTabs();
			}
			if (examinationFragment != null) {
				examinationFragment.refreshData();
			}
		}
	}

	/**
	 * Same layout and wording as showCallServiceDialog, but the buttons get
	 * CallHotlineClickListener and DismissDialogClickListener, each holding the dialog.
	 */
	public void showMaintainCallDialog(String callNo) {
		final Dialog dialog = new Dialog(this, R.style.callDialogStyle);
		View view = View.inflate(this, R.layout.common_alert_dialog, null);
		dialog.setContentView(view);
		Button positiveBtn = (Button) view.findViewById(R.id.positiveButton);
		positiveBtn.setOnClickListener(new CallHotlineClickListener(this,
				dialog));
		Button cancleBtn = (Button) view.findViewById(R.id.cancelButton);
		cancleBtn.setOnClickListener(new DismissDialogClickListener(this,
				dialog));
		TextView describeTextView = (TextView) view
				.findViewById(R.id.describe);
		describeTextView.setText("您是否拨打Acme一键通电话?");
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	class GpsPollThread extends Thread {
		/**
		 * Written by setRunning from other threads and read by run's loop condition.
		 */
		private boolean running = true;

		public boolean isRunning() {
			return running;
		}

		public void setRunning(boolean running) {
			this.running = running;
		}

		@Override
		public void run() {
			// Each pass reads the selected vehicle's callLetter; if that throws, for example when
			// no vehicle is selected, the thread waits 15 s and tries again. An empty callLetter
			// skips the request, and a pass that reaches the end sleeps 6 s.
			while (running) {
				String callLetter;
				try {

					callLetter = AppState.getSelectedVehicle().getCallLetter();
				} catch (Exception e) {
					e.printStackTrace();
					// 未获取到车辆时等待15秒再重试
					try {
						Thread.sleep(15000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					continue;
				}
				if (!TextUtils.isEmpty(callLetter)) {

					// The URL comes from a string resource; the body {"unitNumber": callLetter} is
					// posted in encrypted form.
					String ICELastGpsURL = MainActivity.this
							.getString(R.string.ICELastGpsURL);
					JSONObject jsonContent = new JSONObject();
					try {
						jsonContent.put("unitNumber", callLetter);
					} catch (Exception e) {
						e.printStackTrace();
					}
					String responseResult = null;

					responseResult = HttpUtil.httpPostEncrypted(ICELastGpsURL,
							NBSJSONObjectInstrumentation.toString(jsonContent),
							null);

					if (!TextUtils.isEmpty(responseResult)) {
						JSONObject resultJsonObject = ServiceApi
								.getDataObject(MainActivity.this, responseResult,
										false);

						// Each response field is copied in its own try block, so a missing field
						// keeps the bean's default and does not drop the whole update.
						if (resultJsonObject != null) {
							ICELastGpsInfo gpsInfo = new ICELastGpsInfo();
							try {
								gpsInfo.setStamp(resultJsonObject
										.getString("stamp"));

							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								gpsInfo.setGpsTime(resultJsonObject
										.getString("gpsTime"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								gpsInfo.setMileage(resultJsonObject
										.getDouble("mileage"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								gpsInfo.setnOil(resultJsonObject
										.getDouble("nOil"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								gpsInfo.setSpeed(resultJsonObject
										.getInt("speed"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								gpsInfo.setVehicleState(resultJsonObject
										.getString("vehicleState"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								gpsInfo.setDirection(resultJsonObject
										.getInt("direction"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								gpsInfo.setHistoryId(resultJsonObject
										.getString("historyId"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								gpsInfo.setReferencePosition(resultJsonObject
										.getString("referencePosition"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								gpsInfo.setUnitNumber(resultJsonObject
										.getString("unitNumber"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								gpsInfo.setLat(resultJsonObject
										.getDouble("lat"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								gpsInfo.setLon(resultJsonObject
										.getDouble("lon"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								gpsInfo.setSpeed(resultJsonObject
										.getInt("speed"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								gpsInfo.setHead(resultJsonObject
										.getString("head"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								gpsInfo.setState(resultJsonObject
										.getString("state"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							// callLetter is taken from the request, not from the response.
							gpsInfo.setCallLetter(callLetter);

							// Published from this background thread; the refresh posted next runs
							// through uiHandler.
							AppState.lastIceGpsInfo = gpsInfo;

							uiHandler.sendEmptyMessage(refreshMessage);

						}
					}
				}
				try {
					// 每6秒轮询一次
					Thread.sleep(6000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.title_center_tv:
			showVehicleChooser();
			break;
		case R.id.title_back_img_butn:
			// Requires AppState user info with a department; dashes are stripped from its
			// maintenance number before it is passed to the dialog.
			showMaintainCallDialog(AppState.getUserInfo().getDepart()
					.getMaintainTel().replace("-", ""));
			break;
		case R.id.title_right_img_butn:
			Intent intent=new Intent(v.getContext(), SettingActivity.class);
			startActivity(intent);
			// Opening settings also finishes this activity, so returning from settings needs a new
			// instance.
			finish();
			break;
		case R.id.radio_call_service:
			showCallServiceDialog();
			break;
		default:
			break;
		}

	}

	/** 刷新界面，并在多车情况下启动注册线程 */
	final void refreshCarData() {

		uiHandler.sendEmptyMessage(refreshMessage);

		// The refresh is posted before this check, so the screen refreshes even when no vehicle is
		// selected.
		if (AppState.getSelectedVehicle() == null) {
			ToastUtils.showShort(this, "未获取到车辆信息");
			return;
		}
		// Car-list mode starts a SocketRegisterThread on every refresh.
		if (AppState.isCarListVisible) {

			SocketRegisterThread s = new SocketRegisterThread(this);
			s.start();
		}
	}

	final void refreshCommandView() {
		if (commandSendFragment != null) {
			commandSendFragment.refresh();
		}
	}

	private void showVehicleChooser() {
		if (AppState.vehicleListSnapshot == null) {
			ToastUtils.showShort(this, "未获取到车辆信息，请尝试重新登录");
		} else {
			// Builds AppState.plateNames in the same order as the snapshot, so the index
			// ChoiceDialogListener receives lines up with vehicleListSnapshot. A vehicle without a
			// plate gets a placeholder with its index, for example "未知车牌2" for the third entry.
			int l = AppState.vehicleListSnapshot.size();
			AppState.plateNames = new String[l];
			for (int i = 0; i < l; i++) {
				String licence = AppState.vehicleListSnapshot.get(i)
						.getPlateNo();
				if (TextUtils.isEmpty(licence))
					licence = "未知车牌" + i;
				AppState.plateNames[i] = licence;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(AppState.plateNames, new ChoiceDialogListener(this));
			builder.setTitle("请选择车辆");
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	/** 显示进度条弹窗 */
	private void showProgress(String msg) {
		// A dialog already showing is dismissed first, so only one is on screen. The new one
		// cannot be cancelled and stays until putInt or handleVehicleList dismisses it.
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 进度条样式
		progressDialog.setCancelable(false);// 是否取消
		progressDialog.setTitle(msg);
		progressDialog.show();
	}

}
