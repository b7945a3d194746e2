/*
 * Runs the vehicle health-check tab. Starting an exam asks the websocket service for the selected
 * vehicle's latest info, shows a spinning wheel over a disabled list of code names, and sends
 * message 100 to a handler. showExamResults then sorts fault info into five system groups, colours
 * the header by health level, uploads the score and keeps a local history. The history popup shows
 * cached server results or downloads them, and server replies come back through putInt. Local
 * history is read and written only after historyKey has been set by refreshData or onResume.
 */
package com.privilin.client.activity.maintab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.bean.ExamHisBean;
import com.privilin.client.bean.ExamHisResultBean;
import com.privilin.client.bean.OrgInfoBean;
import com.privilin.client.callback.CarStore;
import com.privilin.client.callback.SettingWriter;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.ExameProgressWheel;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import cc.brarano.fault.FaultAnalyzer;
import cc.brarano.info.TextInfo;

/**
 * 主页的"体检"
 */
@SuppressLint("NewApi")
public class MainExaminationFragment extends BaseFragment implements
		View.OnClickListener, SettingWriter, CarStore {
	/**
	 * Kept across onCreateView calls so the inflated tree and its bound views are reused. While it
	 * is null, the other view fields are unset too, which resetView and showExamProgress check
	 * for.
	 */
	private View rootView;
	private Activity hostActivity;
	private TextView stateText;
	private TextView titleText;
	private Button startButton;
	private Button compareButton;
	private Button restartButton;
	private View defaultView;
	private View progressView;
	View popView;
	private ListView resultList;
	ExameProgressWheel progressWheel;
	/**
	 * startExam sends it message 100 when an exam begins; it is constructed with this fragment.
	 */
	Handler handler = new CountdownHandler(this);

	/**
	 * 默认没得病
	 */
	int defaultScore = 5;
	private View topView;
	boolean attached = true;
	/**
	 * Created once per fragment instance and registered against the host activity; onDestroy
	 * unregisters it.
	 */
	BroadcastReceiver statusReceiver;
	/**
	 * Built once from code names in a raw resource, and shown disabled while an exam runs.
	 */
	TextListAdapter placeholderAdapter;
	/**
	 * Server history cached after a successful download. refreshData and startExam clear it, so
	 * the next compare fetches again.
	 */
	private ArrayList<ExamHisBean> examHistory;
	/**
	 * showExamResults builds results only while this is false; onCreateView resets it on every
	 * view creation.
	 */
	private boolean resultsLoaded = false;// 车辆体检结果已经加载了

	/**
	 * These five lists are filled by showExamResults from the fault map, matched by exact system
	 * name, and cleared at the start of each call.
	 */
	private ArrayList<TextInfo> engineItems = new ArrayList<>();// 发动机故障信息
	private ArrayList<TextInfo> gearboxItems = new ArrayList<>();// 变速箱/变速器
	private ArrayList<TextInfo> safetyItems = new ArrayList<>();// 安全系统
	private ArrayList<TextInfo> brakeItems = new ArrayList<>();// 刹车系统
	private ArrayList<TextInfo> otherItems = new ArrayList<>();// 其他系统
	private FaultAnalyzer examLoader;

	/**
	 * Login name + ".HIS_SAVE_KEY" + call letter, e.g. "u1" and "A1" give "u1.HIS_SAVE_KEYA1".
	 * While it is null, loadHistory returns an empty list and saveHistory writes nothing locally.
	 */
	private String historyKey = null;// 体检成绩历史保存，存取集合的key
	/**
	 * JSON field names for each stored history entry; loadHistory and saveHistory must use the
	 * same names.
	 */
	private final String checkTimeKey = "checkTime";// 体检历史保存，体检时间
	private final String scoreKey = "score";// 体检历史保存，体检成绩

	/**
	 * Moves the result list to the given row and marks the list selected.
	 */
	private void selectListRow(int rows) {
		resultList.setSelection(rows);
		resultList.setSelected(true);
	}

	/** 高亮体检进度所到的条目 */
	final void smoothShowItem(int index) {
		selectListRow(index);
	}

	/** 回到未体检的界面 */
	public void resetView() {
		// Before onCreateView runs, popView and progressWheel are still null, so it does nothing.
		if (rootView != null) {
			popView.setVisibility(View.GONE);
			progressWheel.setProgress(0, false);
			showStartState();
		}
	}

	/** 车辆改变后，历史成绩按新车重新取 */
	public void refreshData() {
		// Dropping the cached history makes the next compare download it for the new vehicle. The
		// key stays null when there is no user or no vehicle.
		examHistory = null;
		historyKey = null;
		if (AppState.getUserInfo() != null && AppState.getSelectedVehicle() != null) {
			historyKey = AppState.getUserInfo().getLoginName() + ".HIS_SAVE_KEY"
					+ AppState.getSelectedVehicle().getCallLetter();
		}
	}

	public void refresh() {
		// Resets the view first, then rebinds the history key to the current user and vehicle.
		resetView();
		refreshData();
	}

	/**
	 * 开始体检
	 */
	public void startExam() {
		// 发送体检指令
		WebSokectService e = WebSokectService.getInstance();
		// Any exception while reading the call letter or sending the request is printed and
		// swallowed, so the progress UI below still starts.
		try {
			String callLetter = AppState.getSelectedVehicle().getCallLetter();
			e.requestAllLastInfo(callLetter);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		showExamProgress();
		System.out.print("发送故障信息请求");
		progressWheel.startSpinning();
		handler.sendEmptyMessage(100);

		// Clears the cached server history, so a compare after this exam downloads the list again.
		examHistory = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		attached = true;
		hostActivity = getActivity();
		if (rootView == null) {
			rootView = getInflater().inflate(R.layout.examination_layout, null);
			initViews();
		} else {
			reuseView(rootView);
		}
		// Creates the adapter only on the first call; later calls keep the existing one.
		initPlaceholderAdapter();
		// Allows showExamResults to build results again for the recreated view.
		resultsLoaded = false;

		// Registers only when a host activity exists. The receiver field is still set otherwise,
		// so no later call retries the registration.
		if (statusReceiver == null) {
			statusReceiver = new ExamStatusReceiver(this);
			if (hostActivity != null) {
				WebSokectService.registerStatusReceiver(statusReceiver, hostActivity);
			}
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fallback when refreshData has not set the key. Unlike refreshData, a missing vehicle
		// leaves the call letter empty, so user "u1" gets the key "u1.HIS_SAVE_KEY".
		if (historyKey == null) {
			if (AppState.getUserInfo() != null
					&& AppState.getUserInfo().getLoginName() != null) {
				String callLetter = "";
				try {
					callLetter = AppState.getSelectedVehicle().getCallLetter();
				} catch (Exception e) {
				}
				String key = AppState.getUserInfo().getLoginName()
						+ ".HIS_SAVE_KEY" + callLetter;
				historyKey = key;
			}
		}
	}

	/**
	 * 更新结果颜色
	 */
	private void updateScoreColor(int score) {
		// A level of 5 or more gives green, exactly 4 gives orange, and anything lower gives red;
		// e.g. level 3 paints a red header and red button text.
		int bg;
		if (score >= 5) {
			bg = R.drawable.bg_color_gradient_green;
			compareButton.setTextColor(Color.parseColor("#3D9615"));
			restartButton.setTextColor(Color.parseColor("#3D9615"));
		} else if (score == 4 || score == 4) {
			bg = R.drawable.bg_color_gradient_orange;
			compareButton.setTextColor(Color.parseColor("#FB8D01"));
			restartButton.setTextColor(Color.parseColor("#FB8D01"));
		} else {
			compareButton.setTextColor(Color.parseColor("#D94901"));
			restartButton.setTextColor(Color.parseColor("#D94901"));
			bg = R.drawable.bg_color_gradient_red;
		}
		topView.setBackgroundResource(bg);
	}

	/**
	 * Looks up views once after inflation. popView is looked up only if it is not already set.
	 */
	private void initViews() {

		titleText = (TextView) rootView.findViewById(R.id.title_center_tv);
		titleText.setText("体检");
		if (popView == null) {
			popView = rootView.findViewById(R.id.top_pop_window_view);
		}
		startButton = (Button) rootView.findViewById(R.id.exam_start_butn);
		defaultView = rootView.findViewById(R.id.exam_default_view);
		progressView = rootView.findViewById(R.id.exam_progress_view);

		stateText = (TextView) rootView.findViewById(R.id.exame_progree_state_tv);
		compareButton = (Button) rootView.findViewById(R.id.exam_his_compare_butn);
		compareButton.setOnClickListener(this);

		restartButton = (Button) rootView.findViewById(R.id.exam_restart_butn);
		restartButton.setOnClickListener(this);

		startButton = (Button) rootView.findViewById(R.id.exam_start_butn);
		startButton.setOnClickListener(this);

		progressWheel = (ExameProgressWheel) rootView.findViewById(R.id.exame_progree_view);
		// Forces software rendering of the progress wheel on API 11 and later, where setLayerType
		// exists.
		if (Build.VERSION.SDK_INT >= 11) {
			progressWheel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		resultList = (ListView) rootView.findViewById(R.id.exam_list);
		topView = rootView.findViewById(R.id.exam_top_view);
		showStartState();
	}

	/**
	 * 刚打开时显示的默认界面
	 */
	private void showStartState() {
		// Reads the top background from a theme attribute so it follows the current theme style;
		// the TypedArray is recycled right after reading.
		int resStyle = AppUtils.getThemeStyle(SysApp.instance);
		TypedArray typedArray = SysApp.instance.obtainStyledAttributes(resStyle,
				new int[] { R.attr.command_frag_top_bg });
		Drawable topBg = typedArray.getDrawable(0);
		typedArray.recycle();
		topView.setBackgroundDrawable(topBg);
		defaultView.setVisibility(View.VISIBLE);
		startButton.setVisibility(View.VISIBLE);

		compareButton.setVisibility(View.GONE);
		restartButton.setVisibility(View.GONE);

		progressView.setVisibility(View.GONE);
		resultList.setVisibility(View.GONE);

	}

	/**
	 * 展示进度信息的界面：如：已经到那一个样本等相关信息
	 */
	public void showExamProgress() {
		if (rootView != null) {
			int resStyle = AppUtils.getThemeStyle(SysApp.instance);
			TypedArray typedArray = SysApp.instance.obtainStyledAttributes(resStyle,
					new int[] { R.attr.command_frag_bgtext_color });
			// Falls back to #FEFDFE when the theme lacks the attribute.
			int tcolor = typedArray.getColor(0, Color.parseColor("#FEFDFE"));
			typedArray.recycle();
			stateText.setTextColor(tcolor);
			titleText.setTextColor(tcolor);
			stateText.setText("体检中");
			defaultView.setVisibility(View.GONE);
			startButton.setVisibility(View.GONE);
			compareButton.setVisibility(View.GONE);
			restartButton.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			// Shows the placeholder code list disabled, so rows cannot be tapped while the exam
			// runs.
			resultList.setAdapter(placeholderAdapter);
			resultList.setEnabled(false);
			resultList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 体检完成界面
	 */
	final void showExamFinished() {
		// Only changes the header text and shows the two result buttons; the progress view stays
		// visible.
		stateText.setText("体检完成");
		stateText.setTextColor(Color.WHITE);
		titleText.setTextColor(Color.WHITE);
		compareButton.setVisibility(View.VISIBLE);
		restartButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		attached = false;
	}

	private void initPlaceholderAdapter() {
		if (placeholderAdapter == null) {
			ArrayList<String> codeList = FaultAnalyzer.loadCodeNames(
					SysApp.instance, R.raw.code1);
			System.out.println("list size:" + codeList.size());
			placeholderAdapter = new TextListAdapter(codeList, SysApp.instance);
		}
	}

	@Override
	public void onDestroy() {
		// Exceptions are printed and ignored; this includes a receiver that was never registered
		// and a null host activity.
		if (statusReceiver != null) {
			try {
				hostActivity.unregisterReceiver(statusReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	/**
	 * 展示体检结果
	 */
	public void showExamResults() {

		// Closes any loading dialog first, then empties all five groups so results never pile up
		// across calls.
		LoadingDialogs.dismissAll();
		engineItems.clear();
		gearboxItems.clear();
		safetyItems.clear();
		brakeItems.clear();
		otherItems.clear();

		// Holds counts in the order engine, gearbox, safety, brake, other. With no issues it stays
		// all zeros, so every row reads normal.
		int[] itemCounts = new int[5];
		if (!resultsLoaded) {
			ConcurrentHashMap<String, ArrayList<TextInfo>> result;
			int healthLevel;

			// When there is no fault info, an empty map and level 5 are used.
			if (AppState.lastFaultInfo != null) {
				examLoader = new FaultAnalyzer(AppState.lastFaultInfo, SysApp.instance,R.raw.code2);
				result = examLoader.getFaultMap();
				healthLevel = examLoader.getHealthLevel();
			} else {
				result = new ConcurrentHashMap<>();
				healthLevel = 5;// 没故障就是健康哦
			}

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// Keys that match none of the five system names are ignored, and null lists are
			// skipped.
			for (Map.Entry<String, ArrayList<TextInfo>> typedItem : result
					.entrySet()) {
				String systemType = typedItem.getKey();
				ArrayList<TextInfo> items = typedItem.getValue();
				if (items == null) {
					continue;
				}
				if (systemType.equals("发动机系统")) {
					engineItems.addAll(items);
				} else if (systemType.equals("刹车系统")) {
					brakeItems.addAll(items);

				} else if (systemType.equals("其它系统")) {
					otherItems.addAll(items);

				} else if (systemType.equals("安全系统")) {
					safetyItems.addAll(items);

				} else if (systemType.equals("变速箱系统")) {
					gearboxItems.addAll(items);
				}
			}
			int totalIssue = engineItems.size() + brakeItems.size()
					+ otherItems.size() + safetyItems.size()
					+ gearboxItems.size();
			if (totalIssue == 0) {
				AppUtils.showTips(SysApp.instance, R.drawable.tips_success,
						SysApp.instance.getText(R.string.exam_succ));
			} else {
				itemCounts[0] = engineItems.size();
				itemCounts[1] = gearboxItems.size();
				itemCounts[2] = safetyItems.size();
				itemCounts[3] = brakeItems.size();
				itemCounts[4] = otherItems.size();
			}
			// The wheel score and the header colour both come from the same health level.
			progressWheel.setResultScore(healthLevel);
			updateScoreColor(healthLevel);
			// The history entry stores the time to the minute, the level and the selected
			// vehicle's call letter, which is empty if it cannot be read.
			ExamHisBean nowHistoryBeab = new ExamHisBean();
			nowHistoryBeab.setStamp(format.format(new Date()));// 获取当前时间
			nowHistoryBeab.setScore(healthLevel);// 自身得分
			String callLetter = "";
			try {
				callLetter = AppState.getSelectedVehicle().getCallLetter();
			} catch (Exception e) {
			}
			nowHistoryBeab.setCallLetter(callLetter);
			// Uploads the score and, when historyKey is set, also appends it to local history.
			saveHistory(nowHistoryBeab);

			ArrayList<ResultItem> items = buildResultItems(itemCounts);

			// The result list is reused across exams, so the appointment footer is added only
			// once. Its button is handled by onClick.
			if (resultList.getFooterViewsCount() == 0) {
				View preOrderView = getInflater().inflate(
						R.layout.examination_appoint_butn_layout, null);
				preOrderView.findViewById(R.id.exam_appoint_butn)
						.setOnClickListener(this);

				resultList.addFooterView(preOrderView);
			}

			ResultAdapter resultAdapter = new ResultAdapter(items, SysApp.instance);
			// Replaces the placeholder adapter and re-enables the list so rows respond again.
			resultList.setAdapter(resultAdapter);
			resultList.setOnItemClickListener(new ResultClickListener(
					resultAdapter));

			resultList.setEnabled(true);

			Animation am = AnimationUtils.loadAnimation(SysApp.instance,
					R.anim.push_up_in);
			resultList.startAnimation(am);
		}
	}

	/**
	 * Builds rows in a fixed order whose indices 0 to 4 match itemCounts, so the array must have
	 * at least five entries.
	 */
	public ArrayList<ResultItem> buildResultItems(int[] itemCounts) {
		ArrayList<ResultItem> items = new ArrayList<>();
		ResultItem engineItem = new ResultItem();
		engineItem.abnormalCount = itemCounts[0];
		engineItem.iconRes = R.drawable.ico_engin;
		engineItem.title = "发动机系统";
		items.add(engineItem);

		ResultItem gearboxItem = new ResultItem();
		gearboxItem.abnormalCount = itemCounts[1];
		gearboxItem.iconRes = R.drawable.ico_speed_controller;
		gearboxItem.title = "变速箱系统";
		items.add(gearboxItem);

		ResultItem safetyItem = new ResultItem();
		safetyItem.abnormalCount = itemCounts[2];
		safetyItem.iconRes = R.drawable.ico_security;
		safetyItem.title = "安全系统";
		items.add(safetyItem);

		ResultItem brakeItem = new ResultItem();
		brakeItem.abnormalCount = itemCounts[3];
		brakeItem.iconRes = R.drawable.ico_brak;
		brakeItem.title = "刹车系统";
		items.add(brakeItem);

		ResultItem otherItem = new ResultItem();
		otherItem.abnormalCount = itemCounts[4];
		otherItem.iconRes = R.drawable.ico_other;
		otherItem.title = "其它系统";
		items.add(otherItem);
		return items;
	}

	/**
	 * 展示历史体检结果信息的弹出界面
	 */
	public void showHistoryPopup(List<ExamHisBean> items) {
		// The "empty" hint is shown only when the list has no entries. The back button's clicks go
		// to a MainExaminationClickListener.
		popView.setVisibility(View.VISIBLE);
		View hitView = popView.findViewById(R.id.pop_hit_tv);
		View backButton = popView.findViewById(R.id.pop_back_butn);
		backButton.setOnClickListener(new MainExaminationClickListener(this));
		ListView list = (ListView) popView.findViewById(R.id.pop_his_list);
		HistoryAdapter adapter = new HistoryAdapter(items, SysApp.instance);
		list.setAdapter(adapter);
		Animation ant = AnimationUtils.loadAnimation(SysApp.instance,
				R.anim.flip_vertical_in);
		popView.startAnimation(ant);

		if (items.isEmpty()) {
			hitView.setVisibility(View.VISIBLE);
		} else {
			hitView.setVisibility(View.GONE);
		}
	}

	final void hideHistoryPopup() {
		// Plays the flip-out animation; HideHistoryAnimationListener receives its callbacks.
		Animation ant = AnimationUtils.loadAnimation(SysApp.instance,
				R.anim.flip_vertical_out);
		ant.setAnimationListener(new HideHistoryAnimationListener(this));
		popView.startAnimation(ant);
	}

	/**
	 * 历史成绩处理：加载
	 */
	public ArrayList<ExamHisBean> loadHistory() {
		// Reads a JSON array string stored under historyKey. A parse failure is printed and
		// returns the entries read before it. Each entry gets the currently selected vehicle's
		// call letter, because no call letter is stored.
		ArrayList<ExamHisBean> itemsList = new ArrayList<>();
		if (historyKey != null) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(SysApp.instance);
			String jsonStr = pref.getString(historyKey, "");
			try {
				JSONArray json = NBSJSONArrayInstrumentation.init(jsonStr);
				for (int i = 0; i < json.length(); i++) {
					JSONObject obj = json.getJSONObject(i);
					String checkTime = obj.getString(checkTimeKey);
					int score = obj.getInt(scoreKey);
					ExamHisBean item = new ExamHisBean();
					item.setStamp(checkTime);
					item.setScore(score);
					String callLetter = "";
					try {
						callLetter = AppState.getSelectedVehicle().getCallLetter();
					} catch (Exception e) {
					}
					item.setCallLetter(callLetter);
					itemsList.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return itemsList;
	}

	/**
	 * 历史成绩处理：保存
	 */
	public boolean saveHistory(ExamHisBean item) {
		// The upload happens even when historyKey is null. In that case nothing is written locally
		// and the method returns false; otherwise it returns the result of commit.
		boolean saveSuccess = false;
		String callLetter = item.getCallLetter();
		int score = item.getScore();
		ServiceApi.uploadExam(SysApp.instance, this, callLetter, score);
		if (historyKey != null) {
			ArrayList<ExamHisBean> items = loadHistory();
			try {
				// Once three entries are stored, the oldest is dropped before appending: [a,b,c]
				// plus d gives [b,c,d].
				if (items.size() >= 3) {
					items.remove(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			items.add(item);

			// Only time and score are written; the call letter is not stored.
			JSONArray json = new JSONArray();
			for (int i = 0; i < items.size(); i++) {
				ExamHisBean bean = items.get(i);
				try {
					JSONObject obj = new JSONObject();
					obj.put(checkTimeKey, bean.getStamp());
					obj.put(scoreKey, bean.getScore());
					json.put(obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(SysApp.instance);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(historyKey, NBSJSONArrayInstrumentation.toString(json));
			saveSuccess = editor.commit();
		}
		return saveSuccess;
	}

	@Override
	public void onClick(View button) {
		NBSEventTrace.onClickEvent(button);
		switch (button.getId()) {
		case R.id.exam_appoint_butn:// 预约
			if (popView.getVisibility() == View.VISIBLE) {
				hideHistoryPopup();
			}
			showCallDialog();
			break;
		case R.id.exam_restart_butn:// 再次体检
			if (popView.getVisibility() == View.VISIBLE) {
				hideHistoryPopup();
			}
			// Resets the wheel and returns to the start state before starting a new exam.
			progressWheel.setProgress(0, true);
			showStartState();
			startExam();
			break;
		case R.id.exam_his_compare_butn:// 历史比较
			if (popView.getVisibility() == View.VISIBLE) {
				hideHistoryPopup();
				break;
			}
			// Uses the cached history when it has entries. Otherwise it asks the server, passing
			// this fragment to receive the reply.
			if (examHistory == null || examHistory.isEmpty()) {
				String callLetter = "";
				try {
					callLetter = AppState.getSelectedVehicle().getCallLetter();
				} catch (Exception e) {
				}
				// The literal string "null" counts as a missing call letter.
				if (!TextUtils.isEmpty(callLetter)
						&& !callLetter.equals("null")){
					// A loading dialog needs an activity, so without one a short toast is shown
					// instead.
					if (getActivity() != null) {
						LoadingDialogs
								.showLoading(getActivity(), "正在查询");
					} else {
						ToastUtils.showShort(
								SysApp.instance, "正在查询");
					}
					ServiceApi.downloadExam(SysApp.instance,
							this, callLetter, 1, 10);
				} else {
					ToastUtils.showShort(SysApp.instance,
							"查询历史体检信息失败：未获取到车辆信息");
				}
			} else {
				showHistoryPopup(examHistory);
			}

			break;
		case R.id.exam_start_butn:// 开始
			if (popView.getVisibility() == View.VISIBLE) {
				hideHistoryPopup();
			}
			startExam();
			break;
		}
	}

	public void showCallDialog() {
		// Chooses the phone number in order: phone2, then phone, then a fixed fallback number with
		// a different prompt. The literal string "null" counts as missing.
		OrgInfoBean orgInfo = AppState.orgInfo;
		String phoneNum = null;
		if (orgInfo != null) {
			phoneNum = orgInfo.getPhone2();
			if (TextUtils.isEmpty(phoneNum) || phoneNum.equals("null")) {
				phoneNum = orgInfo.getPhone();
			}
		}

		String desc = "您是否拨打4s电话?";
		if (TextUtils.isEmpty(phoneNum) || phoneNum.equals("null")) {
			phoneNum = "0755-00000000";
			desc = "您是否拨打示例一键通电话?";
		}
		
		// The dialog is built only while the fragment has an activity; the confirm button gets the
		// chosen number and the dialog.
		if (getActivity() != null) {
			Dialog d = new Dialog(getActivity(), R.style.callDialogStyle);
			View dialogView = View.inflate(SysApp.instance,
					R.layout.common_alert_dialog, null);
			d.setContentView(dialogView);
			
	        Button positiveButton = (Button) dialogView.findViewById(R.id.positiveButton);
	        positiveButton.setOnClickListener(new DelayedDismissClickListener(this, d, phoneNum));
	        Button cancelButton = (Button) dialogView.findViewById(R.id.cancelButton);
	        cancelButton.setOnClickListener(new DismissDialogClickListener(this, d));
	        
	        TextView describe = (TextView) dialogView.findViewById(R.id.describe);
			describe.setText(desc);
			
	        d.setCanceledOnTouchOutside(true);
			d.show();
		}
	}

	/**
	 * The store and get interface methods from here to getValue do nothing and return 0.
	 */
	@Override
	public int storeInt(String stateKey, Object value, boolean hasFailed) {
		return 0;
	}

	@Override
	public int storeLong(String stateKey, Object value, boolean hasFailed) {
		return 0;
	}

	@Override
	public int storeFloat(String stateKey, Object value, boolean hasFailed) {
		return 0;
	}

	@Override
	public int storeDouble(String stateKey, Object value, boolean hasFailed) {
		return 0;
	}

	@Override
	public int storeString(String stateKey, Object value, boolean hasFailed) {
		return 0;
	}

	@Override
	public int storeBoolean(String stateKey, Object value, boolean hasFailed) {
		return 0;
	}

	@Override
	public int storeObject(String stateKey, Object value, boolean hasFailed) {
		return 0;
	}

	@Override
	public int putObject(String stateKey, Object value) {
		return 0;
	}

	@Override
	public int getValue(String stateKey) {
		return 0;
	}

	/**
	 * Creates a new non-clickable TextView for each row without reusing convertView, with 10dp of
	 * vertical padding converted to pixels.
	 */
	class TextListAdapter extends BaseAdapter {
		private ArrayList<String> items;
		private Context context;

		private TextListAdapter(ArrayList<String> items, Context context1) {
			super();
			this.items = items;
			this.context = context1;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getTextAt(position);
		}

		public String getTextAt(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView v = new TextView(context);
			v.setText(getTextAt(position));
			v.setTextColor(Color.rgb(156, 171, 185));
			v.setTextSize(15f);
			int padding = AppUtils.dipToPx(context, 10f);
			v.setPadding(0, padding, 0, padding);
			v.setClickable(false);
			return v;
		}

	}

	private class ResultItem {
		int iconRes;
		String title;
		int abnormalCount;
	}

	/**
	 * Each row shows an icon and title. A positive abnormal count shows "故障" in orange with a
	 * pressable background; a zero count shows "正常" in grey.
	 */
	class ResultAdapter extends BaseAdapter {

		private ArrayList<ResultItem> items;
		private Context context;

		private ResultAdapter(ArrayList<ResultItem> items, Context context) {
			super();
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getResultItem(position);
		}

		public ResultItem getResultItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.exam_result_item_layout, null);
			}
			TextView itemNameTv = (TextView) convertView
					.findViewById(R.id.item_name_tv);
			int textColor = Color.parseColor("#525355");
			TextView valueTV = (TextView) convertView
					.findViewById(R.id.item_value_tv);
			itemNameTv.setTextColor(textColor);
			valueTV.setTextColor(textColor);
			ImageView img = (ImageView) convertView.findViewById(R.id.item_img);
			ResultItem item = getResultItem(position);
			img.setImageResource(item.iconRes);
			itemNameTv.setText(item.title);
			if (item.abnormalCount > 0) {
				valueTV.setTextColor(Color.parseColor("#DE5C1D"));
				String countStr = String.valueOf(item.abnormalCount);
				SpannableString spannableStr = new SpannableString(countStr
						+ "个异常");
				spannableStr.setSpan(new ForegroundColorSpan(Color.rgb(255, 41,
						1)), 0, countStr.length(),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				spannableStr.setSpan(new ForegroundColorSpan(Color.rgb(152,
						152, 152)), countStr.length(), spannableStr.length(),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				valueTV.setText("故障");
				convertView
						.setBackgroundResource(R.drawable.bg_transparent_or_blue_press_selector);
			} else {
				valueTV.setTextColor(Color.parseColor("#AEBAC7"));
				valueTV.setText("正常");
			}
			return convertView;
		}

	}

	/**
	 * Each row shows the stored time and a rating bar.
	 */
	class HistoryAdapter extends BaseAdapter {
		private List<ExamHisBean> items;
		private Context context;

		private HistoryAdapter(List<ExamHisBean> items, Context context) {
			super();
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getHistoryBean(position);
		}

		public ExamHisBean getHistoryBean(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(SysApp.instance).inflate(
						R.layout.exam_history_item_layout, null);
			}
			TextView stampTimeTV = (TextView) convertView
					.findViewById(R.id.exam_his_date);
			RatingBar ratingBar = (RatingBar) convertView
					.findViewById(R.id.exam_his_ratingbar);
			ExamHisBean item = getHistoryBean(position);
			stampTimeTV.setText(item.getStamp());
			int score = item.getScore();
			// Clamps the score to 0..5 and uses it as the star count; 7 shows five stars, while 0
			// or -1 hides the bar.
			if (score < 0) {
				score = 0;
			} else if (score > 5) {
				score = 5;
			}
			if (score <= 0) {
				ratingBar.setVisibility(View.GONE);
			} else {
				ratingBar.setVisibility(View.VISIBLE);
				ratingBar.setNumStars(score);
			}
			return convertView;
		}

	}

	private class ResultClickListener implements AdapterView.OnItemClickListener {
		private ResultAdapter adapter;

		public ResultClickListener(ResultAdapter adapter) {
			this.adapter = adapter;
		}

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
	}

	@Override
	public int putCar(String key, Car car) {

		return 0;
	}


	/**
	 * Closes loading dialogs first. Option 55 only logs the response. Under option 56, a parsed
	 * bean with a health list is cached and shown.
	 */
	@Override
	public void putInt(String key, int option) {
		LoadingDialogs.dismissAll();
		String result = (String) key;
		switch (option) {
		case 55:
			String json = ServiceApi.getDataString(SysApp.instance, key, false);
			LogUtil.logMessage("体检成绩上传结果："+json+",result="+result);
			break;
		case 56:// 获取车辆体检历史信息
			String resultJson = ServiceApi.getDataString(SysApp.instance, key, true);
			if (resultJson != null) {
				try {
					ExamHisResultBean resultBean = com.alibaba.fastjson.JSONObject.parseObject(resultJson, ExamHisResultBean.class);
					if (resultBean != null && resultBean.getHealth() != null) {
						examHistory = resultBean.getHealth();
						showHistoryPopup(examHistory);
					}
					// This break runs whenever parsing succeeds, even if the bean or its list is
					// null. The failure toast appears only for a null response or a parse
					// exception.
					break;
				} catch (Exception e) {
				}
			}
			ToastUtils.showShort(SysApp.instance, "获取车辆历史体检信息失败");
			break;
		}
	}
}
