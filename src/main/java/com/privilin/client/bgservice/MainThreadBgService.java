/*
 * Places a floating button over other apps and tracks whether the foreground activity is a
 * launcher. onCreate inflates the ball, adds it to the window manager, registers a
 * BGServiceReciver for two actions and prepares the update intent. onStartCommand starts a single
 * polling thread that every two seconds broadcasts that intent with a "visible" flag.
 * setFloatBallVisible is what changes the ball's visibility, and onDestroy removes the view and
 * unregisters the receiver.
 */
package com.privilin.client.bgservice;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.receiver.BGServiceReciver;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

/**
 * 后台服务线程
 */
public class MainThreadBgService extends Service implements View.OnClickListener,
		View.OnKeyListener {

	/**
	 * Set by whichever setup method onCreate picks; updateFloatBallPosition and onDestroy rely on
	 * them, so they are non-null only after onCreate.
	 */
	WindowManager windowManager = null;
	WindowManager.LayoutParams layoutParams = null;
	/* 用于绑定悬浮按钮视图 */
	private Button floatButton;
	private View floatBall;
	private PopupWindow popupWindow;

	/**
	 * Created at most once, on the first onStartCommand, so repeated starts add no threads.
	 */
	PollThread pollThread;

	BroadcastReceiver receiver;
	/**
	 * A single Intent reused for every poll; its "visible" extra is overwritten each time.
	 */
	Intent updateIntent;

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();

		// 初始化悬浮按钮视图
		LayoutInflater inflater = LayoutInflater.from(this);
		floatBall = inflater.inflate(R.layout.floatball, null);
		floatButton = (Button) floatBall.findViewById(R.id.float_image);

		// 获得系统API版本
		int apiVersion = Build.VERSION.SDK_INT;

		// 根据API版本选择悬浮球的初始化方式
		if (apiVersion > 8) {
			// Taken when SDK_INT is above 8; this path installs separate drag and click listeners,
			// while the legacy branch installs only one touch listener.
			setupFloatBall();
		} else {
			setupFloatBallLegacy();
		}

		registerUpdateReceiver();

		// updateIntent is only created here, so broadcastLauncherState must not run before
		// onCreate has finished.
		updateIntent = new Intent();
		updateIntent.setAction("com.privilin.bgservice.updateview");

	}

	public void registerUpdateReceiver() {
		// Listens both for the finish action and for the update action that broadcastLauncherState
		// sends, handing this service to the receiver.
		IntentFilter intentFilter = new IntentFilter(
				"com.privilin.bgservice.finishcomplet");
		intentFilter.addAction("com.privilin.bgservice.updateview");
		receiver = new BGServiceReciver(this);
		registerReceiver(receiver, intentFilter);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		SysApp.instance.services.add(this);
		com.flurry.android.a_2.a("桌面小球服务启动");
		if (pollThread == null) {
			pollThread = new PollThread();
			pollThread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void showFloatBall() {
		floatBall.setVisibility(View.VISIBLE);
		floatBallVisible = true;
	}

	private synchronized void hideFloatBall() {
		floatBall.setVisibility(View.GONE);
		floatBallVisible = false;
	}

	/**
	 * 用于适配 android 2.3以下版本
	 */
	private void setupFloatBallLegacy() {
		/* 获取WindowManager */
		windowManager = (WindowManager) getApplicationContext()
				.getSystemService("window");
		// The params object comes from the application and its flags are OR-ed in, so bits already
		// set on it are kept; the ball starts at the top-left corner, 0,0.
		layoutParams = ((SysApp) getApplication()).getLayoutParams();
		/* TYPE_PHONE：悬浮窗显示在其他应用之上 */
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		/* FLAG_NOT_FOCUSABLE：悬浮窗不获取焦点 */
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.format = PixelFormat.RGBA_8888;
		windowManager.addView(floatBall, layoutParams);

		// 声明一个回调对象，并绑定到悬浮按钮上
		FloatTouchListener _Listener = new FloatTouchListener(this);
		floatButton.setOnTouchListener(_Listener);
	}

	private void setupFloatBall() {
		/* 获取WindowManager */
		windowManager = (WindowManager) getApplicationContext()
				.getSystemService("window");
		layoutParams = ((SysApp) getApplication()).getLayoutParams();
		/* TYPE_APPLICATION_OVERLAY：悬浮窗显示在其他应用之上（Android 8 起不再允许 TYPE_PHONE） */
		layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		/* FLAG_NOT_FOCUSABLE：悬浮窗不获取焦点 */
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.format = PixelFormat.RGBA_8888;
		windowManager.addView(floatBall, layoutParams);

		FloatDragListener listener = new FloatDragListener(this);
		floatButton.setOnTouchListener(listener);
		floatButton.setOnClickListener(new FloatClickListener(this));

	}

	/**
	 * Touch offset and raw screen coordinates read by updateFloatBallPosition; they are
	 * package-visible and are not written anywhere inside this class.
	 */
	float touchOffsetX;
	float touchOffsetY;
	float rawX;
	float rawY;

	boolean touchEnabled = false;
	boolean floatBallVisible = false;

	/*
	 * 按触摸位置移动悬浮球
	 */
	final void updateFloatBallPosition() {
		// The new corner is the finger's raw position minus the finger's offset inside the ball,
		// e.g. rawX 300 with touchOffsetX 20 puts the ball at x 280.
		layoutParams.x = (int) (rawX - touchOffsetX);
		layoutParams.y = (int) (rawY - touchOffsetY);
		// 刷新
		windowManager.updateViewLayout(floatBall, layoutParams);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		v.getId();
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Toast.makeText(getApplicationContext(), "keyCode:" + keyCode,
				1000).show();
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			popupWindow.dismiss();
			break;
		}
		return true;

	}

	public void onDestroy() {
		com.flurry.android.a_2.a("桌面小球服务停止");
		SysApp.instance.services.remove(this);
		// Undoes the overlay and receiver registration done in onCreate; each may happen only
		// once.
		windowManager.removeView(floatBall);
		unregisterReceiver(receiver);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
		if (pollThread != null) {
			pollThread.interrupt();
		}
		super.onDestroy();
	}

	class PollThread extends Thread {

		public PollThread() {
			super();
		}

		public void run() {
			// The loop has no exit condition; an InterruptedException is printed and polling
			// simply resumes.
			while (true) {
				broadcastLauncherState();

				try {
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String broadcastLauncherState() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is requested. An empty list is skipped without a broadcast.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list == null || list.isEmpty()) {
			return null;
		}
		ActivityManager.RunningTaskInfo info = list.get(0);
		ComponentName component = info.topActivity;
		// Despite its name, this holds the top activity's class name.
		String packageName = component.getClassName();

		// A case-sensitive substring test: a class name such as x.y.Launcher sends visible true,
		// any other sends false. The name is returned, or null when no task is listed.
		if (packageName.contains("Launcher")) {
			updateIntent.putExtra("visible", true);
			sendBroadcast(updateIntent);
		} else {
			updateIntent.putExtra("visible", false);
			sendBroadcast(updateIntent);
		}

		return packageName;
	}

	public void setFloatBallVisible(boolean visible) {
		// Acts only on a change, showing a GONE ball or hiding a VISIBLE one; a null floatBall or
		// an INVISIBLE ball is left alone.
		if (visible && floatBall != null
				&& floatBall.getVisibility() == View.GONE) {
			showFloatBall();
		} else if (!visible && floatBall != null
				&& floatBall.getVisibility() == View.VISIBLE) {
			hideFloatBall();
		}
	}
}
