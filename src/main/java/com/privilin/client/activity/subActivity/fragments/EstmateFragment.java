/*
 * Shows a trip evaluation built from the latest pushed travel record in AppState. It covers
 * average and top speed, idle time, rotation speeds and peak consumption, each with a text grade,
 * plus the driving score. onCreateView registers a broadcast receiver with WebSokectService,
 * renders once and sets the score, after which every broadcast calls refreshData again. When no
 * travel record is cached, refreshData starts the service or requests the selected vehicle's
 * travel data and leaves the views as they are. The CarStore methods return 0 or do nothing.
 */
package com.privilin.client.activity.subActivity.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.AppUtils;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.moofun.R;

/**
 * 行程评价
 */
public class EstmateFragment extends BaseFragment implements CarStore {

	private View rootView;

	private Handler handler = new EstimateHandler(this);

	TravelRefreshReceiver refreshReceiver;

	private final int stateNone = -1;

	private final int stateLow = 0;

	private final int stateNormal = 1;

	private final int stateHigh = 2;

	private final int stateTop = 3;

	private final int stateFull = 4;

	private final int stateMax = 5;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_estmate_layout, null);
		// The receiver is registered before the first render; without an attached activity no
		// receiver is created.
		initReceiver();
		refreshData();
		showRankState();
		return rootView;
	}

	private void initReceiver() {
		if (getActivity() != null) {
			refreshReceiver = new TravelRefreshReceiver();
			WebSokectService.registerDataReceiver(refreshReceiver,getActivity());
		}
	}

	/**
	 * 获取推送实时信息
	 */
	private void refreshData() {
		// Without the application instance, neither the service nor the views are touched.
		if (SysApp.instance==null) {
			return;
		}
		if (AppState.lastTravelInfo==null) {
			WebSokectService service = WebSokectService.getInstance();
			if (service==null) {
				WebSokectService.start(SysApp.instance);
			}else {
				String selectCall = AppState.getSelectedVehicle().getCallLetter();
				if (!TextUtils.isEmpty(selectCall)) {
					service.requestTravelInfo(selectCall);
				}
			}
			// Returns without rendering, so the views keep their layout defaults or earlier
			// values.
			return;
		}
		
		GBossDataBuff.TravelInfo travelInfo = AppState.lastTravelInfo;
		if (travelInfo != null) {
			
			double ave = travelInfo.getAverageRotationSpeed();//平均转速
			// Raw fields are scaled before display: speed is divided by 10, idle time by 60 and
			// peak oil by 100, and each value is then passed through AppUtils.round. For example,
			// an idle time of 1800 becomes 30, which idleValueLevel grades as normal.
			double speed = travelInfo.getAverageSpeed() / 10;//平均时速
			double idleTime = travelInfo.getIdleTime() / 60;//怠速时长
			double oil = travelInfo.getMaxOil() / 100;//最高瞬时时油耗
			double rotateT = travelInfo.getMaxRotationSpeed();//最高转速
			double topSpeed =travelInfo.getMaxSpeed();//最高时速
			showTravelStats(new double[] { AppUtils.round(speed).doubleValue(), AppUtils.round(idleTime).doubleValue(), AppUtils.round(rotateT).doubleValue(), AppUtils.round(topSpeed).doubleValue(), AppUtils.round(ave).doubleValue(), AppUtils.round(oil).doubleValue()});
		}
	}

	/**
	 * @param values
	 *            {平均时速,怠速时长,最大转速,最大时速,平均转速,最大瞬时时油耗}
	 */
	public void showTravelStats(double[] values) {
		((TextView) rootView.findViewById(R.id.aver_speed_tv)).setText("平均车速:" + values[0]+"Km/h");
		((TextView) rootView.findViewById(R.id.idle_value_tv)).setText("怠速时长: " + values[1] +"分钟");
		((TextView) rootView.findViewById(R.id.top_speed_tv)).setText("最高车速:" + values[3]+"Km/h");
		((TextView) rootView.findViewById(R.id.top_rotate_tv)).setText("最高转速:" + values[2]+"r/min");
		((TextView) rootView.findViewById(R.id.ave_rotate_tv)).setText("平均转速:" + (values[4]==0?"-":values[4])+"r/min");
		((TextView) rootView.findViewById(R.id.top_speed_at_time_tv)).setText("最高瞬时:" + values[5]+"L/km");

		((TextView) rootView.findViewById(R.id.ave_speed_level))
				.setText("平均时速：" + speedLevel(values[0]));
		((TextView) rootView.findViewById(R.id.ave_idle_level_tv))
				.setText("平均怠速：" + idleLevel(0));
		((TextView) rootView.findViewById(R.id.idle_value_level_tv))
				.setText("怠速时长:" + idleValueLevel(values[1]));
	}

	/**
	 * Reads AppState.drivingScore at call time. Within this class it is called only from
	 * onCreateView, so broadcasts do not update the score.
	 */
	final void showRankState() {
		((TextView) rootView.findViewById(R.id.rank_state_tv))
				.setText(AppState.drivingScore + "分");
	}

	/**
	 * 平均速度等级
	 */
	private String speedLevel(double speed) {
		String resultStr;
		// The normal band includes both ends: 14.9 is too low, 15 and 50 are normal, and 50.1 is
		// too fast.
		if (speed < 15) {
			resultStr = "过低";
		} else if (speed >= 15 && speed <= 50) {
			resultStr = "正常";
		} else {
			resultStr = "过快";
		}
		return resultStr;
	}

	/**
	 * 平均怠速
	 */
	private String idleLevel(double idelValue) {
		// Returns the same label for any input; showTravelStats passes 0.
		String resultStr = "理想状态";
		return resultStr;
	}

	/**
	 * 怠速时长
	 */
	private String idleValueLevel(double idleMin) {
		String resultStr;
		// Exactly 30 minutes still counts as normal, while 30.5 is graded long.
		if (idleMin <= 30) {
			resultStr = "正常";
		} else {
			resultStr = "偏长";
		}
		return resultStr;
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy. Any exception, including one from having no attached
		// activity, is only logged.
		if (refreshReceiver != null) {
			try {
				getActivity().unregisterReceiver(refreshReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	class TravelRefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every broadcast runs refreshData again, whatever its action.
			refreshData();
		}
	}

	/**
	 * The CarStore methods store nothing: the getters and putters return 0, and putInt ignores its
	 * value.
	 */
	@Override
	public int putObject(String key, Object object) {
		return 0;
	}

	@Override
	public int getValue(String name) {
		return 0;
	}

	@Override
	public void putInt(String key, int value) {
		switch (value) {
		default:
			break;
		}
	}

	@Override
	public int putCar(String callLetter, Car car) {
		return 0;
	}
}
