/*
 * Lets the user pick a command from a popup under the send button and sends it to the selected
 * car's call letter on a background task. It then lists that car's commands from MessageDispatcher
 * as waiting or answered. The view, the command receiver and the test timer belong to this
 * fragment, and the package's handler, receiver, timer task and dismiss listener are each given
 * the fragment itself. The view is built once and kept, so the receiver is registered only on the
 * first onCreateView and removed in onDestroy.
 */
package com.privilin.client.activity.maintab;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privilin.client.activity.subActivity.fragments.BaseFragment;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.CommandItemBean;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.wbsocket.WebSokectService;
import com.privilin.client.wbsocket.handler.MessageDispatcher;
import com.privilin.moofun.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 指令下发页: sends a chosen command to the selected car over the car centre and lists the commands
 * still waiting and those answered. The test button sends totalCount commands in a row and reports
 * how many were answered after a 70 s wait.
 */
public class CommandSendFragment extends BaseFragment implements View.OnClickListener {

	/** The command the test run sends: 设防. */
	public static final int DEFAULT_COMMAND = 4;
	/** The commands the page offers. */
	static final int[] COMMANDS = {4, 5, 101, 102};

	View rootView;
	Activity activity;
	Handler handler = new CommandSendHandler(this);
	Timer timer;
	TimerTask timerTask;
	Thread countdownThread;
	PopupWindow popupWindow;
	String startTime;
	String endTime;
	int totalCount;
	CommandSendReceiver receiver;

	/** 指令名称 of the command codes the app sends. */
	public static String getCommandName(int command) {
		// Used for the popup's buttons, the state list and the air conditioning screen's results.
		// A code not listed here, for example 3, gives 未知指令.
		switch (command) {
		case 1:
			return "切换车辆";
		case 4:
			return "设防";
		case 5:
			return "撤防";
		case 101:
			return "开空调";
		case 102:
			return "关空调";
		case 163:
			return "体检";
		case 180:
			return "获取配置信息";
		case 658:
			return "导航目的地";
		default:
			return "未知指令";
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// Kept before super so that the popup, the toasts and the receiver registration have the
		// host activity.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is made once. A later onCreateView hands the kept view to reuseView instead of
		// inflating and registering again.
		if (rootView == null) {
			rootView = getInflater().inflate(R.layout.main_tab_command, null);
			rootView.findViewById(R.id.command_send_btn).setOnClickListener(this);
			rootView.findViewById(R.id.testCommandBtn).setOnClickListener(this);
			receiver = new CommandSendReceiver(this);
			MessageDispatcher.registerCommandReceiver(activity, receiver);
		} else {
			reuseView(rootView);
		}
		// Runs each time the view is returned, so the lists show the dispatcher's state at that
		// moment.
		refresh();
		return rootView;
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
		}
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.testCommandBtn) {
			startTest();
		} else if (v.getId() == R.id.command_send_btn) {
			showCommandPopup(v);
		} else {
			// Any other view that reaches here is a popup button, whose tag is its command code.
			// The popup is closed before the send.
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			sendCommand((Integer) v.getTag());
		}
	}

	/** Lists the commands under the send button; a tap sends one. */
	void showCommandPopup(View anchor) {
		LinearLayout list = new LinearLayout(activity);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundResource(R.drawable.command_popup_bg);
		for (int command : COMMANDS) {
			Button item = new Button(activity);
			item.setText(getCommandName(command));
			item.setTag(command);
			item.setOnClickListener(this);
			list.addView(item);
		}
		// The width matches the anchor. The last argument makes the popup focusable, so it takes
		// touches and back presses until it is dismissed.
		popupWindow = new PopupWindow(list, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		popupWindow.showAsDropDown(anchor);
	}

	void sendCommand(int command) {
		VehicleListItemBean car = AppState.getSelectedVehicle();
		WebSokectService service = WebSokectService.getInstance();
		// Nothing is sent without a selected car and a connected car centre service; the user gets
		// the not-connected toast instead.
		if (car == null || service == null || !service.isSocketConnected()) {
			ToastUtils.showShort(activity, getString(R.string.command_not_connected));
			return;
		}
		// The empty string becomes params[0], the command's parameter text in the task.
		new SendCommandTask(car.getCallLetter(), command).execute("");
		((TextView) rootView.findViewById(R.id.command_result_tv)).setText(getCommandName(command) + getString(R.string.command_sent));
	}

	/** Sends totalCount commands, one a tick, while AppState.commandsToSend counts them down. */
	void startTest() {
		// While a test timer exists, a second tap starts nothing.
		if (timer != null) {
			return;
		}
		totalCount = 100;
		AppState.commandsToSend = totalCount;
		startTime = new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date());
		timer = new Timer();
		timerTask = new CommandSendTimerTask(this);
		// The first tick runs at once and then one every 200 ms, so 100 commands take about 100 ×
		// 200 ms = 20 s to go out.
		timer.schedule(timerTask, 0, 200);
	}

	/** Shows the selected car and the state of the commands sent to it. */
	public void refresh() {
		if (rootView == null) {
			return;
		}
		VehicleListItemBean car = AppState.getSelectedVehicle();
		((TextView) rootView.findViewById(R.id.command_car_tv)).setText(car == null ? "" : car.getPlateNo());
		StringBuilder states = new StringBuilder();
		if (car != null) {
			appendStates(states, MessageDispatcher.getCommands(), car.getCallLetter(), " 等待车辆响应\n");
			appendStates(states, MessageDispatcher.uselessCommands, car.getCallLetter(), " 已响应\n");
		}
		((TextView) rootView.findViewById(R.id.command_list_tv)).setText(states.toString());
	}

	private static void appendStates(StringBuilder states, Iterable<CommandItemBean> items, String callLetter, String state) {
		for (CommandItemBean item : items) {
			// Lists only the items of the given car, one line each of name, send time and state. A
			// null call letter lists none.
			if (callLetter != null && callLetter.equals(item.getCallLetter())) {
				states.append(getCommandName(item.getCommand())).append(' ').append(item.getSendTime()).append(state);
			}
		}
	}

	/** Sends one command to the given call letter through the car centre connection. */
	class SendCommandTask extends AsyncTask<String, Void, Void> {
		final String callLetter;
		final int command;

		SendCommandTask(String callLetter, int command) {
			this.callLetter = callLetter;
			this.command = command;
		}

		@Override
		protected Void doInBackground(String... params) {
			WebSokectService service = WebSokectService.getInstance();
			// The plate is read from the car selected now, while the call letter is the one taken
			// when the task was made. With no car selected, the plate is empty.
			VehicleListItemBean car = AppState.getSelectedVehicle();
			if (service != null) {
				service.sendCommand(car == null ? "" : car.getPlateNo(), callLetter, command, params[0], true);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Redraws the lists on the main thread once the send call has returned.
			refresh();
		}
	}
}
