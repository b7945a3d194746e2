package com.privilin.client.activity.subActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.activity.maintab.CommandSendFragment;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.CommandItemBean;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.view.AirConditionSeekBar;
import com.privilin.client.view.AirConditionToggerView;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.client.wbsocket.handler.MessageDispatcher;
import com.privilin.moofun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 空调控制: the switch (101 on, 102 off), temperature, blow mode and cycle mode go into targetState;
 * AirconditionSyncTask sends what differs from currentState, which takes the sent state once the car
 * centre has answered.
 */
public class AirconditionControllActivity extends BaseActivity implements View.OnClickListener, AirConditionSeekBar.TempChangedListener {

	AirConditionToggerView powerSwitch;
	AirConditionSeekBar tempPicker;
	View maskView;
	View tempUpButton;
	View tempDownButton;
	TextView blowModeText;
	TextView cycleModeView;
	TextView resultView;
	int blowMode;
	int cycleMode;
	String deviceId;
	final Map<String, Integer> currentState = new ConcurrentHashMap<String, Integer>();
	final Map<String, Integer> targetState = new ConcurrentHashMap<String, Integer>();
	final ArrayList<String> commandParams = new ArrayList<String>();
	final Timer timer = new Timer();
	TimerTask syncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aircondition_controll_layout);
		((TextView) findViewById(R.id.title_center_tv)).setText(R.string.aircon_title);
		findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);
		findViewById(R.id.title_back_butn).setOnClickListener(this);
		powerSwitch = (AirConditionToggerView) findViewById(R.id.air_power_switch);
		tempPicker = (AirConditionSeekBar) findViewById(R.id.air_temp_picker);
		maskView = findViewById(R.id.air_mask_view);
		tempUpButton = findViewById(R.id.air_temp_up);
		tempDownButton = findViewById(R.id.air_temp_down);
		blowModeText = (TextView) findViewById(R.id.air_blow_mode_tv);
		cycleModeView = (TextView) findViewById(R.id.air_cycle_mode_tv);
		resultView = (TextView) findViewById(R.id.air_result_tv);
		VehicleListItemBean car = AppState.getSelectedVehicle();
		deviceId = car == null ? null : car.getCallLetter();

		tempPicker.setTempScale(10); // 25℃, the controller's default
		tempPicker.setTempChangedListener(this);
		tempUpButton.setOnClickListener(this);
		tempDownButton.setOnClickListener(this);
		tempUpButton.setClickable(false);
		tempDownButton.setClickable(false);
		powerSwitch.setOnClickListener(new AirconditionToggleListener(this));
		((RadioGroup) findViewById(R.id.air_mode_group)).setOnCheckedChangeListener(new AirconditionModeListener(this));
		((RadioGroup) findViewById(R.id.air_cycle_group)).setOnCheckedChangeListener(new CycleModeCheckListener(this));

		currentState.put("temp", tempPicker.getCurrentTempCommandCode());
		currentState.put("cycleMode", 0);
		currentState.put("blowMode", 0);
		currentState.put("command", 102);
		targetState.putAll(currentState);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back_butn) {
			finish();
			return;
		}
		tempPicker.setCurRank(tempPicker.getCurRank() + (v.getId() == R.id.air_temp_up ? 1 : -1));
		onTempChanged();
	}

	@Override
	public void onTempChanged() {
		targetState.put("temp", tempPicker.getCurrentTempCommandCode());
		powerSwitch.setTempValue(tempPicker.getCurrentTempValueStr());
		sendSetting();
	}

	void sendBlowMode(List<String> params) {
		sendSetting();
	}

	static void updateCycleMode(AirconditionControllActivity activity, String deviceId) {
		activity.sendSetting();
	}

	/** A setting goes out while the air conditioning is on; otherwise it waits in targetState for the switch-on. */
	private void sendSetting() {
		if (powerSwitch.isPowerOn()) {
			sendRequest(commandParams);
		}
	}

	/** Syncs half a second after the last change, so quick changes go out as one command (the task rebuilds the params). */
	synchronized void sendRequest(List<String> params) {
		if (syncTask != null) {
			syncTask.cancel();
		}
		syncTask = new AirconditionSyncTask(this);
		timer.schedule(syncTask, 500);
	}

	/** Sends the command to the car through the car centre (the params joined by commas), then waits for its answer. */
	void sendCommand(Integer command, List<String> params) {
		Map<String, Integer> sent = new HashMap<String, Integer>(command == 101 ? targetState : currentState);
		sent.put("command", command);
		WebSokectService service = WebSokectService.getInstance();
		VehicleListItemBean car = AppState.getSelectedVehicle();
		if (car == null || service == null || !service.isSocketConnected()) {
			resultView.post(new AnswerCheck(null, 0));
			return;
		}
		service.sendCommand(car.getPlateNo(), deviceId, command, TextUtils.join(",", params), true);
		resultView.post(new AnswerCheck(sent, 120));
	}

	/** Whether a command to this car is still waiting for the car centre's answer. */
	private boolean waiting(int command) {
		synchronized (MessageDispatcher.class) {
			for (CommandItemBean item : MessageDispatcher.getCommands()) {
				if (item.getCommand() == command && item.getCallLetter().equals(deviceId)) {
					return true;
				}
			}
			return false;
		}
	}

	/** Checks every half second for the answer; once it came, the car's state is the state sent. */
	class AnswerCheck implements Runnable {
		final Map<String, Integer> sent;
		final int rounds;

		AnswerCheck(Map<String, Integer> sent, int rounds) {
			this.sent = sent;
			this.rounds = rounds;
		}

		@Override
		public void run() {
			if (sent == null) {
				resultView.setText(R.string.command_not_connected);
				return;
			}
			String name = CommandSendFragment.getCommandName(sent.get("command"));
			if (!waiting(sent.get("command"))) {
				currentState.putAll(sent);
				resultView.setText(name + getString(R.string.aircon_answered));
			} else if (rounds == 0) {
				resultView.setText(name + getString(R.string.aircon_no_answer));
			} else {
				resultView.setText(name + getString(R.string.command_sent));
				resultView.postDelayed(new AnswerCheck(sent, rounds - 1), 500);
			}
		}
	}
}
