/*
 * Keeps one WebSocket connection open to a server and exchanges protobuf messages with it on
 * behalf of the rest of the app. Each outgoing request is a typed protobuf message (login,
 * heartbeat, monitor add or remove, last-info, history or command). It is wrapped as a
 * ComCenterBaseMessage with a numeric id inside a ComCenterMessage, framed by
 * WebSocketPacket.encode, and sent only when encode returns 0. Incoming binary frames go through
 * SocketListener.onBytes, which validates the frame, parses it and hands each sub-message to a
 * handler from MessageDispatcher. The ack callbacks here turn results into WebSocketHandler
 * messages or app-wide broadcasts. State is shared through the static instance and socketConnected
 * fields and through AppState statics. The call order is start, then onStartCommand, which sets
 * instance, connects and starts ForegroundMonitor; onConnected starts the heartbeat, and
 * sendCommand registers commands that resendPendingCommands later retries.
 */
package com.privilin.client.wbsocket;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cc.brarano.gboss.comcenter.buff.ComCenterDataBuff;
import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.privilin.client.activity.maintab.CommandSendFragment;
import com.privilin.client.activity.subActivity.AlertActivity;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.bean.CommandItemBean;
import com.privilin.client.bean.NotificationBean;
import com.privilin.client.callback.CarStore;
import com.privilin.client.db.CommandLogDao;
import com.privilin.client.db.NotificationDao;
import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.util.LogUtil;
import com.privilin.client.aiba.util.PrefsUtil;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.BitPermuteCodec;
import com.privilin.client.wbsocket.callback.PacketListener;
import com.privilin.client.wbsocket.log.WebSocketLog;
import com.privilin.client.wbsocket.handler.BaseMessageHandler;
import com.privilin.client.wbsocket.handler.MessageDispatcher;
import com.privilin.client.wbsocket.packet.ByteUtils;
import com.privilin.client.wbsocket.packet.WebSocketPacket;
import com.privilin.client.wbsocket.receiver.BackgroundServiceReceiver;
import com.privilin.moofun.R;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Of the CarStore methods, only putInt does work; the others return 0 or do nothing. The
 * PacketListener callbacks below parse ack payloads and report the outcome to handler through
 * "what" codes.
 */
public class WebSokectService extends Service implements CarStore, PacketListener {
	/**
	 * Created at most once per service object in startHeartbeat and never cleared here, so a
	 * reconnect reuses the thread that is already running.
	 */
	Thread heartbeatThread;
	/**
	 * Set true in onStartCommand and onConnected, and false in stopForegroundSocket and onDestroy.
	 */
	boolean serviceActive;
	/**
	 * Static and created lazily in onStartCommand or sendBytes. SocketListener sets it on connect
	 * and disconnect, and sendBytes sends only while it is true.
	 */
	public static AtomicBoolean socketConnected;
	/**
	 * Assigned in onStartCommand and cleared in onDestroy, so it is null both before the system
	 * has run onStartCommand and after the service is destroyed.
	 */
	private static WebSokectService instance;

	/**
	 * Fallback account used by sendLogin when decoding the stored password throws; onStartCommand
	 * overwrites both fields.
	 */
	private String defaultUser = "sample_user";
	private String defaultPassword = "YOUR_PASSWORD";
	/**
	 * socketListener and webSocketClient are created together in connect and nulled together in
	 * shutdownSocket, so connect builds a fresh pair only after a shutdown.
	 */
	SocketListener socketListener;
	WebSocketClient webSocketClient;
	BackgroundServiceReceiver backgroundReceiver;
	/**
	 * Static so that a later onStartCommand can stop the monitor thread started by an earlier one
	 * before it starts its own.
	 */
	private static ForegroundMonitor foregroundMonitor;
	/**
	 * Created lazily by scheduleTimer. reconnectTask is a single TimerTask object, and a TimerTask
	 * can be scheduled only once, so the shown callers reach scheduleTimer only while timer is
	 * still null.
	 */
	Timer timer;
	TimerTask reconnectTask = new ReconnectTask(this);

	/**
	 * Posted by ForegroundMonitor when the app moves from foreground to background; backgroundWhat
	 * is posted on the opposite move.
	 */
	public final int foregroundWhat = 9999;
	/**
	 * stopForegroundSocket sets this to null, which is why several callbacks check it before
	 * posting.
	 */
	public Handler handler = new WebSocketHandler(this);
	private final int backgroundWhat = 9998;
	/**
	 * Set by each requestHistory call and reused by requestHistoryNextPage, so later pages are
	 * tied to the most recent history request; it is empty until the first one.
	 */
	private String historySn = "";

	public void saveFlagData(Serializable obj, String flag, int src)
			throws Exception {
		String path = "";
		// Only src values 0 to 2 are stored; any other value returns without saving. The key is
		// the prefix, a dot and flag, for example src 1 with flag "a" gives
		// "com.privilin.client.PRF_GPS_INFO_FLAG.a".
		switch (src) {
		case 0:
			path = "com.privilin.client.PRF_FAULT_SAVE_FLAG";
			break;
		case 1:
			path = "com.privilin.client.PRF_GPS_INFO_FLAG";
			break;
		case 2:
			path = "com.privilin.client.PRF_TRAVE_INFO_FLAG";
			break;
		default:
			return;
		}
		PrefsUtil.putObject(path + "." + flag, obj);
	}

	/**
	 * Maps flag 0 to 10 onto a broadcast action with no extras; any other value returns silently.
	 * For example, flag 6 sends PRF_GPS_INFO_FLAG1, which onDeliverGps uses when a fault-light
	 * status arrives.
	 */
	public void notifyUpdate(int flag) {
		String path = "";
		switch (flag) {
		case 0:
			path = "com.privilin.client.PRF_FAULT_SAVE_FLAG";
			break;
		case 1:
			path = "com.privilin.client.PRF_GPS_INFO_FLAG";
			break;
		case 2:
			path = "com.privilin.client.PRF_TRAVE_INFO_FLAG";
			break;
		case 3:
			path = "com.privilin.client.PRF_HISTORY_INFO_FLAG";
			break;
		case 4:
			path = "com.privilin.client.PRF_HISTORY_LASTPAGE_FLAG";
			break;
		case 5:
			path = "com.privilin.client.PRF_HISTORY_GPSPOINT_FLAG";
			break;
		case 6:
			path = "com.privilin.client.PRF_GPS_INFO_FLAG1";
			break;
		case 7:
			path = "com.privilin.client.PRF_FAULT_CODE_FLAG";
			break;
		case 8:
			path = "com.privilin.client.PRF_EXAM_COMMAND_SEND_ACK";
			break;
		case 9:
			path = "com.privilin.client.PRF_FAULT_EXAM_FAULT_FLAG";
			break;
		case 10:
			path = "com.privilin.client.PRF_EXAM_FAIL_FLAG";
			break;
		default:
			return;
		}
		Intent intent = new Intent();
		intent.setAction(path);
		sendBroadcast(intent);
		Log.i("com.seg.client", "websoket广播  " + path);
	}

	/**
	 * Registers the receiver for seven data actions; actions for flags 6 to 10 of notifyUpdate are
	 * not among them. A failed registration is only logged, so the caller gets no signal.
	 */
	public static void registerDataReceiver(BroadcastReceiver receiver,
			Context act) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.privilin.client.PRF_FAULT_SAVE_FLAG");
		filter.addAction("com.privilin.client.PRF_GPS_INFO_FLAG");
		filter.addAction("com.privilin.client.PRF_TRAVE_INFO_FLAG");
		filter.addAction("com.privilin.client.PRF_HISTORY_INFO_FLAG");
		filter.addAction("com.privilin.client.PRF_HISTORY_LASTPAGE_FLAG");
		filter.addAction("com.privilin.client.PRF_HISTORY_GPSPOINT_FLAG");
		filter.addAction("com.privilin.client.PRF_NO_HISTORY_INFO_FLAG");
		try {
			act.registerReceiver(receiver, filter);
		} catch (Exception e) {
			Log.i("WEBSOCKET", "广播监听失败");
		}
	}

	/**
	 * Does nothing while the app is in the background or while AppState.isCarListVisible is false.
	 * startService only queues the start, so instance is still unset when this returns;
	 * onStartCommand assigns it later on the main thread.
	 */
	public static void start(Context act) {
		if(AppUtils.isAppInBackground(act))
		{
			Log.e("WEBSOCKET", "app在后台运行，startSocketService未执行");
			WebSocketLog.writeLog("app在后台运行，startSocketService未执行");
			return;
		}
		if (AppState.isCarListVisible) {
			try {
				Intent service = new Intent(act, WebSokectService.class);
				act.startService(service);
				WebSocketLog.writeLog("后台服务启动中");
				Log.e("WEBSOCKET", "后台服务启动中");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Registers for the four connection-state actions; broadcastState sends actions of this kind
	 * as bare intents.
	 */
	public static void registerStatusReceiver(BroadcastReceiver receiver,
			Context act) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.privilin.client.WEBSOKET_INIT");
		filter.addAction("com.privilin.client.WEBSOKET_CONNECTED");
		filter.addAction("com.privilin.client.WEBSOKET_STATE_NORMAL");
		filter.addAction("com.privilin.client.WEBSOKET_DISCONNECTED");
		try {
			act.registerReceiver(receiver, filter);
		} catch (Exception e) {
			Log.i("WEBSOCKET", "注册状态广播监听失败");
		}

	}

	final void broadcastState(String action) {
		Intent i = new Intent();
		i.setAction(action);
		sendBroadcast(i);
	}

	// 停止
	public void shutdownSocket() {
		WebSocketLog.writeLog("停止服务中");
		unregisterBackgroundReceiver();
		try {
			if (webSocketClient != null) {
				socketListener.setEnabled(false);
				webSocketClient.close();
				socketListener = null;
				webSocketClient = null;
				Log.i(getPackageName(), "断开websocket client");
				WebSocketLog.writeLog("断开websocket client");
			}
		} catch (Exception e) {
			e.printStackTrace();
			WebSocketLog.writeLog("停止websocket client 出错");
			Log.i(getPackageName(), "停止websocket client 出错");
		}
		stopSelf();
		WebSocketLog.writeLog("停止websocket client sysmodl ==null?"
				+ (AppState.getUserInfo() == null));
		Log.i(getPackageName(), "停止websocket client sysmodl ==null?"
				+ (AppState.getUserInfo() == null));
	}

	// 启动定时任务
	protected void scheduleTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(reconnectTask, 120000, 1000 * 30);
	}

	// 重发指令任务
	protected synchronized void resendPendingCommands() {
		ArrayList<CommandItemBean> commandItems = MessageDispatcher
				.getCommands();
		ArrayList<CommandItemBean> toAckItems = new ArrayList<CommandItemBean>();
		ArrayList<CommandItemBean> toResendItems = new ArrayList<CommandItemBean>();

		toAckItems.addAll(commandItems);

		// Runs only when at least one command is pending and the client reports connected. The
		// connection is checked again before each item so that a drop partway through stops the
		// pass.
		if (toAckItems.size() != 0 && toAckItems != null
				&& webSocketClient.connection.isConnected()) {
			// 遍历处理超时
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d2 = new Date();
			long mmll = 60000;
			for (CommandItemBean i : toAckItems) {
				if (!webSocketClient.connection.isConnected()) {
					break;
				}
				String sendTime = i.getSendTime();
				try {
					Date d1 = sdf.parse(sendTime);
					long set = d2.getTime() - d1.getTime();
					if (set > mmll) {
						// Removes the item from the list returned by getCommands, so a dropped
						// command is not seen again in later passes.
						commandItems.remove(i);
						// 标记指令已被废弃
						MessageDispatcher.markDropped(i);
						// Only commands not flagged as useless count toward
						// AppState.droppedCommands.
						if (!i.isCommandUseless()) {
							AppState.droppedCommands++;
						}
					} else {
						toResendItems.add(i);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			for (CommandItemBean i : toResendItems) {
				try {
					if (!webSocketClient.connection.isConnected()) {
						break;
					}
					// The method is synchronized, so the one-second pause per resend holds the
					// monitor; with n items a pass takes at least n seconds, and sendCommand,
					// which locks the same object, waits until it ends.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!i.isCommandUseless()) {
					sendCommandMessage(i, i.getCommandParams());
				}
			}
			// Incremented once per pass that had pending commands. Resends in the next pass carry
			// the new value as their SN suffix.
			AppState.resendRound++;
		}
	}

	// 发送指令消息
	private synchronized void sendCommandMessage(CommandItemBean item,
			String parms) {
		ComCenterDataBuff.SendCommand.Builder msg = ComCenterDataBuff.SendCommand
				.newBuilder();
		msg.addCallLetters(item.getCallLetter());
		msg.setCmdId(item.getCommand());
		msg.setSn(item.getCommandSN() + "-" + AppState.resendRound);
		if (parms != null) {
			msg.addParams(parms);
		}

		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg.setId(1051);// 指令下发

		submsg.setContent(ByteString.copyFrom(msg.build().toByteArray()));

		ComCenterDataBuff.ComCenterMessage.Builder m = ComCenterDataBuff.ComCenterMessage
				.newBuilder();
		m.addMessages(submsg);

		WebSocketPacket reqP = new WebSocketPacket(m.build().toByteArray());
		int res = reqP.encode(true, true);

		if (res == 0) {
			WebSocketLog.writeLog("指令重新发送中 指令名："
					+ CommandSendFragment.getCommandName(item.getCommand())
					+ "指令值" + item.getCommand());
			webSocketClient.send(reqP.data);
			WebSocketLog.writeLog("指令第" + AppState.resendRound + "次重发");
			if (timer == null) {
				scheduleTimer();
			}
		}
	}

	// 重启服务
	final void restartService() {
		if (SysApp.getInstance().isRunning()) {
			WebSocketLog.writeLog("服务重启中");
			WebSokectService ser = getInstance();
			if (ser == null) {
				WebSocketLog.writeLog("未获取到后台服务，正在启动后台服务");
				start(SysApp.getInstance()
						.getApplicationContext());
				// getInstance also calls start when instance is null, and start only queues the
				// service, so ser can still be null at this point.
				ser = getInstance();
			}
			String num = null;
			try {
				num = AppState.getSelectedVehicle().getCallLetter();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (num != null) {
				try {
					sendRemoveMonitor(num);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					ser.sendAddMonitor(num);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					ser.requestLastInfoSpeed(num);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			WebSocketLog.writeLog("服务未重启");
		}
	}

	// 停止后台服务
	public static void stopForegroundSocket() {
		if (instance != null) {
			instance.serviceActive = false;
			WebSocketLog.writeLog("停止后台服务stopWebSoket");
			if (foregroundMonitor != null) {
				try {
					foregroundMonitor.interrupt();
				} catch (Exception e) {
				}

			}
			if (instance != null) {
				instance.handler = null;
				instance.stopMonitor();
				instance.shutdownSocket();
			}
		}
	}

	/**
	 * Can return null, either because start was skipped or because the system has not yet called
	 * onStartCommand.
	 */
	public static WebSokectService getInstance() throws NullPointerException {
		return WebSokectService.getInstance(true);
	}

	/**
	 * With autoReboot false, this returns the current instance without trying to start the
	 * service.
	 */
	public static WebSokectService getInstance(boolean autoReboot)
			throws NullPointerException {
		if (autoReboot && instance == null) {
			WebSocketLog.writeLog("未获取到后台服务，正在启动服务");
			WebSokectService.start(SysApp.instance);
		}
		return instance;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(getPackageName(), "webservice启动");
		MessageDispatcher.initHandler();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(getPackageName(), "onstartcommand");
		WebSocketLog.writeLog("后台服务执行开始onstartcommand");
		// instance is set here and cleared in onDestroy; getInstance depends on it.
		WebSokectService.instance = this;
		if (socketConnected == null) {
			socketConnected = new AtomicBoolean(false);
		}
		SysApp.instance.services.add(this);

		this.defaultUser = "YOUR_PASSWORD";
		this.defaultPassword = ("sample_user");
		this.serviceActive = true;
		registerBackgroundReceiver();
		connectSafely();
		if (foregroundMonitor != null) {
			foregroundMonitor.setRunning(false);
		}
		foregroundMonitor = new ForegroundMonitor();
		foregroundMonitor.start();
		// START_NOT_STICKY means the system does not recreate the service after killing it;
		// start has to run again.
		return START_NOT_STICKY;
	}

	public void stopMonitor() {
		if (foregroundMonitor != null) {
			foregroundMonitor.setRunning(false);
		}
	}

	/**
	 * Starts HeartbeatThread only the first time; later connects keep the same thread.
	 */
	void startHeartbeat() {
		if (heartbeatThread == null) {
			heartbeatThread = new HeartbeatThread(this);
			heartbeatThread.start();
		}
	}

	/**
	 * Any exception, such as a null client, is swallowed and reported as not connected.
	 */
	public boolean isSocketConnected() {
		boolean ret = false;
		try {
			ret = webSocketClient.connection.isConnected();
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public void onDestroy() {
		serviceActive = false;
		unregisterBackgroundReceiver();
		if (timer != null) {
			timer.cancel();
		}
		try {
			if (webSocketClient != null) {
				webSocketClient.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		instance = null;
		super.onDestroy();
		Log.i("carclient", "服务停止");
	}

	/**
	 * Exceptions from connect, such as one from URI.create on a malformed URL resource, are
	 * printed and not rethrown to onStartCommand.
	 */
	protected void connectSafely() {
		try {
			connect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts 1013 before connecting. A client is built from the URL string resource only when none
	 * exists, so repeated calls reconnect the same client object.
	 */
	private void connect() {
		handler.sendEmptyMessage(1013);
		if (webSocketClient == null) {
			URI uri = URI.create(getString(R.string.IntGetWBSOCKETURL));
			socketListener = new SocketListener();
			webSocketClient = new WebSocketClient(uri, socketListener, null);
		}
		WebSocketLog.writeLog("连接socket client中");
		webSocketClient.connect();
	}

	/**
	 * Listens for the "com.privilin.wstest" action and registers only once until
	 * unregisterBackgroundReceiver clears the field.
	 */
	protected void registerBackgroundReceiver() {
		if (backgroundReceiver == null) {
			backgroundReceiver = new BackgroundServiceReceiver(this);
			IntentFilter filter = new IntentFilter("com.privilin.wstest");
			registerReceiver(backgroundReceiver, filter);
		}
	}

	/**
	 * Unregister errors are printed, and the field is cleared either way so that a later register
	 * can run again.
	 */
	protected void unregisterBackgroundReceiver() {
		if (backgroundReceiver != null) {
			try {
				unregisterReceiver(backgroundReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			backgroundReceiver = null;
		}
	}

	/**
	 * The heartbeat sub-message carries id 1003 and no content. It goes through sendBytes, so it
	 * is dropped while the car list is hidden or the socket is not connected.
	 */
	public void sendHeartbeat() {
		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg.setId(1003);
		ComCenterDataBuff.ComCenterMessage.Builder m = ComCenterDataBuff.ComCenterMessage.newBuilder();
		m.addMessages(submsg);
		WebSocketPacket reqP = new WebSocketPacket(m.build().toByteArray());
		int res = reqP.encode(true, true);
		if (res == 0) {
			sendBytes(reqP.data);
		}
	}

	/**
	 * Reads the login name with spaces stripped and decodes the stored password through
	 * BitPermuteCodec.fromByteCsv. If decoding throws UnsupportedEncodingException, both name and
	 * password are replaced by the fallback fields. The Login message goes out as sub-message 1001
	 * together with a user type and the app version.
	 */
	public void sendLogin() {
		// 从sharedpreences中获取登录名和密码
		SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCE",
				Context.MODE_PRIVATE);

		String account = sharedPreferences.getString("LOGIN_NAME", "");
		account = account.replace(" ", "");
		String firstpassword = sharedPreferences.getString("PASSWORD", "");

		String loginPwd;
		try {
			loginPwd = BitPermuteCodec.fromByteCsv(firstpassword);
		} catch (UnsupportedEncodingException e) {
			LogUtil.logError("websoket登录密码时解析错误，使用默认用户名密码");
			WebSocketLog.writeLog("websoket登录密码时解析错误，使用默认用户名密码");
			account = defaultUser;
			loginPwd = defaultPassword;
		}

		ComCenterDataBuff.Login.Builder msg = ComCenterDataBuff.Login.newBuilder();
		msg.setUsername(account);
		msg.setPassword(loginPwd);
		msg.setUsertype("ANDROID-PRIVILIN");
		msg.setUserversion(AppConfig.getAppVersionName());
		byte[] content = msg.build().toByteArray();
		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg.setId(1001);
		submsg.setContent(ByteString.copyFrom(content));

		ComCenterDataBuff.ComCenterMessage.Builder m = ComCenterDataBuff.ComCenterMessage.newBuilder();
		m.addMessages(submsg);
		WebSocketPacket reqP = new WebSocketPacket(m.build().toByteArray());
		int res = reqP.encode(true, true);
		if (res == 0) {
			WebSocketLog.writeLog("发送登录命令");
			sendBytes(reqP.data);
		}
	}

	/**
	 * Subscribes one call letter with sub-message 1011. addAllInfotypes fills the list, and the
	 * setInfotypes calls write the same four values back at indices 0 to 3, so the list stays
	 * 2007, 2006, 2009, 2010 in that order.
	 */
	public void sendAddMonitor(String callLetter) throws Exception {
		LinkedList<String> litters = new LinkedList<String>();
		litters.add(callLetter);
		byte[] content = null;
		ComCenterDataBuff.AddMonitor.Builder msg = ComCenterDataBuff.AddMonitor
				.newBuilder();
		msg.addAllCallLetters(litters);

		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(2007);
		list.add(2006);
		list.add(2009);
		list.add(2010);

		msg.addAllInfotypes(list);
		msg.setInfotypes(0, 2007);
		msg.setInfotypes(1, 2006);
		msg.setInfotypes(2, 2009);
		msg.setInfotypes(3, 2010);
		content = msg.build().toByteArray();

		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg.setId(1011);
		submsg.setContent(ByteString.copyFrom(content));
		ComCenterDataBuff.ComCenterMessage.Builder m = ComCenterDataBuff.ComCenterMessage.newBuilder();
		m.addMessages(submsg);
		WebSocketPacket reqP = new WebSocketPacket(m.build().toByteArray());
		int res = reqP.encode(true, true);
		if (res == 0) {
			WebSocketLog.writeLog("添加监控执行");
			sendBytes(reqP.data);
		}
	}

	/**
	 * Sends sub-message 1012 holding the single call letter; like the other sendBytes callers, it
	 * is dropped while the car list is hidden or the socket is disconnected.
	 */
	public void sendRemoveMonitor(String callLetter) throws Exception {
		LinkedList<String> litters = new LinkedList<String>();
		litters.add(callLetter);
		byte[] content = null;
		ComCenterDataBuff.RemoveMonitor.Builder msg = ComCenterDataBuff.RemoveMonitor
				.newBuilder();
		msg.addAllCallLetters(litters);
		content = msg.build().toByteArray();

		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg.setId(1012);
		submsg.setContent(ByteString.copyFrom(content));
		ComCenterDataBuff.ComCenterMessage.Builder m = ComCenterDataBuff.ComCenterMessage.newBuilder();
		m.addMessages(submsg);
		WebSocketPacket reqP = new WebSocketPacket(m.build().toByteArray());
		int res = reqP.encode(true, true);
		if (res == 0) {
			WebSocketLog.writeLog("删除监控执行");
			sendBytes(reqP.data);
		}
	}

	// 发送指令
	public synchronized void sendCommand(String licNum, String callLetter,
			int cmdType, String params, boolean isShowAck) {
		if (cmdType == 1)
			return;
		ComCenterDataBuff.SendCommand.Builder msg = ComCenterDataBuff.SendCommand
				.newBuilder();
		msg.addCallLetters(callLetter);
		msg.setCmdId(cmdType);
		String commandSN;
		if (isShowAck) {
			// The SN is an optional "showack" prefix, then commandSnPrefix, then commandSnSeq
			// (post-incremented), then a random UUID. For example, commandSnPrefix "k" and commandSnSeq
			// 7 give "showackk7<uuid>", and commandSnSeq becomes 8.
			commandSN = "showack" + AppState.commandSnPrefix + AppState.commandSnSeq++
					+ UUID.randomUUID().toString();
		} else {
			commandSN = AppState.commandSnPrefix + AppState.commandSnSeq++
					+ UUID.randomUUID().toString();
		}
		msg.setSn(commandSN);

		if (params != null) {
			msg.addParams(params);
		}
		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg.setId(1051);

		submsg.setContent(ByteString.copyFrom(msg.build().toByteArray()));

		ComCenterDataBuff.ComCenterMessage.Builder m = ComCenterDataBuff.ComCenterMessage
				.newBuilder();
		m.addMessages(submsg);

		WebSocketPacket reqP = new WebSocketPacket(m.build().toByteArray());
		int res = reqP.encode(true, true);

		if (res == 0) {
			if (webSocketClient != null) {
				WebSocketLog.writeLog("指令发送中 指令名："
						+ CommandSendFragment.getCommandName(cmdType) + "指令值"
						+ cmdType);
				webSocketClient.send(reqP.data);
				WebSocketLog.writeLog("指令已发送");
				CommandItemBean item = new CommandItemBean();
				item.setCarLisence(licNum);
				item.setCommand(cmdType);
				item.setCommandSN(commandSN);
				item.setCallLetter(callLetter);
				item.setCommandParams(params);
				item.setCommandState(-4);
				// This pattern has to match the one resendPendingCommands parses; an item whose
				// time does not parse never expires and is never resent.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateStr = sdf.format(new Date());
				item.setSendTime(dateStr);
				MessageDispatcher.addCommand(item);

				CommandLogDao commandLogDao = new CommandLogDao(
						getApplicationContext());
				commandLogDao.insertCommand(item);
				commandLogDao.closeDatabase();
				Log.i("carclient", "指令发送成功 指令名："
						+ CommandSendFragment.getCommandName(cmdType) + "指令值"
						+ cmdType);
				if (timer == null) {
					// 启动重发计时器
					scheduleTimer();
				}
			}
		}
	}

	// 发送带多个参数的指令
	public void sendCommandWithParams(String licNum, String callLetter,
			int cmdType, ArrayList<String> params) {
		if (cmdType == 1)
			return;

		ComCenterDataBuff.SendCommand.Builder msg = ComCenterDataBuff.SendCommand
				.newBuilder();
		msg.addCallLetters(callLetter);
		msg.setCmdId(cmdType);
		String commandSn = UUID.randomUUID().toString()
				+ System.currentTimeMillis();
		msg.setSn(commandSn);

		if (cmdType == 163) {
			AppState.examSn = commandSn;
		}

		if (cmdType == 180) {
			AppState.ecuConfigSn = commandSn;
		}

		if (params != null) {
			for (int i = 0; i < params.size(); i++) {
				msg.addParams(params.get(i));
			}

		}
		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg.setId(1051);

		submsg.setContent(ByteString.copyFrom(msg.build().toByteArray()));

		ComCenterDataBuff.ComCenterMessage.Builder m = ComCenterDataBuff.ComCenterMessage
				.newBuilder();
		m.addMessages(submsg);

		WebSocketPacket reqP = new WebSocketPacket(m.build().toByteArray());
		int res = reqP.encode(true, true);

		if (res == 0) {
			WebSocketLog.writeLog("指令发送中 指令名："
					+ CommandSendFragment.getCommandName(cmdType) + "指令值"
					+ cmdType);
			webSocketClient.send(reqP.data);
			WebSocketLog.writeLog("指令已发送");
		}
		// 将下发指令添加到数据库中
		CommandItemBean item = new CommandItemBean();
		item.setCarLisence(licNum);
		item.setCommand(cmdType);
		item.setCommandSN(commandSn);
		item.setCommandState(-4);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = sdf.format(new Date());
		item.setSendTime(dateStr);
		CommandLogDao commandLogDao = new CommandLogDao(getApplicationContext());
		commandLogDao.insertCommand(item);
		commandLogDao.closeDatabase();

		Log.i("carclient", "指令发送中 指令名："
				+ CommandSendFragment.getCommandName(cmdType) + "指令值" + cmdType);
	}

	/**
	 * Packs four 1013 sub-messages for one call letter into a single frame, with info types 2001,
	 * 2005, 2006 and 2012 and no SN. It goes through sendBytes, so it is dropped when the car list
	 * is hidden or the socket is not connected.
	 */
	public void requestLastInfoSpeed(String callLetter) {
		ComCenterDataBuff.GetLastInfo.Builder speedmsg = ComCenterDataBuff.GetLastInfo
				.newBuilder();
		ArrayList<String> callLetters = new ArrayList<String>();
		callLetters.add(callLetter);
		speedmsg.addAllCallLetters(callLetters);

		speedmsg.setInfoType(2001);

		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg.setId(1013);
		submsg.setContent(ByteString.copyFrom(speedmsg.build().toByteArray()));

		ComCenterDataBuff.ComCenterMessage.Builder m = ComCenterDataBuff.ComCenterMessage
				.newBuilder();
		m.addMessages(submsg);

		ComCenterDataBuff.GetLastInfo.Builder gpsmsg = ComCenterDataBuff.GetLastInfo
				.newBuilder();
		gpsmsg.addAllCallLetters(callLetters);
		gpsmsg.setInfoType(2005);

		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg5 = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg5.setId(1013);
		submsg5.setContent(ByteString.copyFrom(gpsmsg.build().toByteArray()));

		m.addMessages(submsg5);

		ComCenterDataBuff.GetLastInfo.Builder gpsmsg2 = ComCenterDataBuff.GetLastInfo
				.newBuilder();
		gpsmsg2.addAllCallLetters(callLetters);
		gpsmsg2.setInfoType(2006);

		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg6 = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg6.setId(1013);
		submsg6.setContent(ByteString.copyFrom(gpsmsg2.build().toByteArray()));

		m.addMessages(submsg6);
		ComCenterDataBuff.GetLastInfo.Builder gpsmsg3 = ComCenterDataBuff.GetLastInfo
				.newBuilder();
		gpsmsg3.addAllCallLetters(callLetters);
		gpsmsg3.setInfoType(2012);

		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg7 = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg7.setId(1013);
		submsg7.setContent(ByteString.copyFrom(gpsmsg3.build().toByteArray()));

		m.addMessages(submsg7);

		WebSocketPacket reqP = new WebSocketPacket(m.build().toByteArray());
		int res = reqP.encode(true, true);
		if (res == 0) {
			sendBytes(reqP.data);
		}

	}

	/**
	 * A single 1013 sub-message for info type 2006, sent straight on the client without the
	 * sendBytes checks.
	 */
	public void requestGpsInfo(String callLetter) {
		ArrayList<String> cl = new ArrayList<String>();
		cl.add(callLetter);
		ComCenterDataBuff.GetLastInfo.Builder getlastinfomsg6 = ComCenterDataBuff.GetLastInfo
				.newBuilder();
		getlastinfomsg6.addAllCallLetters(cl);
		getlastinfomsg6.setInfoType(2006);

		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg6 = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg6.setId(1013);
		submsg6.setContent(ByteString.copyFrom(getlastinfomsg6.build()
				.toByteArray()));

		ComCenterDataBuff.ComCenterMessage.Builder m = ComCenterDataBuff.ComCenterMessage
				.newBuilder();
		m.addMessages(submsg6);

		WebSocketPacket reqP = new WebSocketPacket(m.build().toByteArray());
		int res = reqP.encode(true, true);
		if (res == 0) {
			webSocketClient.send(reqP.data);
		}
	}

	/**
	 * Requests info types 2001, 2006 and 2012 in one frame, sent directly on the client.
	 */
	public void requestAllLastInfo(String callLetter) {
		ArrayList<String> cl = new ArrayList<String>();
		cl.add(callLetter);
		ComCenterDataBuff.GetLastInfo.Builder getlastinfomsg1 = ComCenterDataBuff.GetLastInfo
				.newBuilder();

		ComCenterDataBuff.GetLastInfo.Builder getlastinfomsg6 = ComCenterDataBuff.GetLastInfo
				.newBuilder();

		ComCenterDataBuff.GetLastInfo.Builder getlastinfomsg2 = ComCenterDataBuff.GetLastInfo
				.newBuilder();

		getlastinfomsg1.addAllCallLetters(cl);

		// All three sub-messages share one SN, and it is also stored in AppState.lastInfoQuerySn.
		String sn = UUID.randomUUID().toString() + System.currentTimeMillis();
		getlastinfomsg1.setSn(sn);
		AppState.lastInfoQuerySn = sn;

		getlastinfomsg1.setInfoType(2001);

		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg1 = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg1.setId(1013);
		submsg1.setContent(ByteString.copyFrom(getlastinfomsg1.build()
				.toByteArray()));

		ComCenterDataBuff.ComCenterMessage.Builder m = ComCenterDataBuff.ComCenterMessage
				.newBuilder();
		m.addMessages(submsg1);

		getlastinfomsg6.addAllCallLetters(cl);
		getlastinfomsg6.setSn(sn);
		getlastinfomsg6.setInfoType(2006);

		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg5 = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg5.setId(1013);
		submsg5.setContent(ByteString.copyFrom(getlastinfomsg6.build()
				.toByteArray()));

		m.addMessages(submsg5);

		getlastinfomsg2.addAllCallLetters(cl);
		getlastinfomsg2.setSn(sn);
		getlastinfomsg2.setInfoType(2012);

		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg6 = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg6.setId(1013);
		submsg6.setContent(ByteString.copyFrom(getlastinfomsg2.build()
				.toByteArray()));

		m.addMessages(submsg6);
		WebSocketPacket reqP = new WebSocketPacket(m.build().toByteArray());
		int res = reqP.encode(true, true);
		if (res == 0) {
			webSocketClient.send(reqP.data);
		}

	}

	/**
	 * A single 1013 request for info type 2001, sent directly on the client.
	 */
	public void requestBaseInfo(String callLetter) {
		ArrayList<String> cl = new ArrayList<String>();
		cl.add(callLetter);
		ComCenterDataBuff.GetLastInfo.Builder getlastinfomsg5 = ComCenterDataBuff.GetLastInfo
				.newBuilder();
		getlastinfomsg5.addAllCallLetters(cl);
		getlastinfomsg5.setInfoType(2001);

		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg5 = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg5.setId(1013);
		submsg5.setContent(ByteString.copyFrom(getlastinfomsg5.build()
				.toByteArray()));

		ComCenterDataBuff.ComCenterMessage.Builder m = ComCenterDataBuff.ComCenterMessage
				.newBuilder();
		m.addMessages(submsg5);

		WebSocketPacket reqP = new WebSocketPacket(m.build().toByteArray());
		int res = reqP.encode(true, true);
		if (res == 0) {
			webSocketClient.send(reqP.data);
		}
	}

	// 2005
	public void requestTravelInfo(String callLetter) {
		// Same frame shape as requestBaseInfo, with info type 2005.
		ArrayList<String> cl = new ArrayList<String>();
		cl.add(callLetter);
		ComCenterDataBuff.GetLastInfo.Builder getlastinfomsg5 = ComCenterDataBuff.GetLastInfo
				.newBuilder();
		getlastinfomsg5.addAllCallLetters(cl);
		getlastinfomsg5.setInfoType(2005);

		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg5 = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg5.setId(1013);
		submsg5.setContent(ByteString.copyFrom(getlastinfomsg5.build()
				.toByteArray()));

		ComCenterDataBuff.ComCenterMessage.Builder m = ComCenterDataBuff.ComCenterMessage
				.newBuilder();
		m.addMessages(submsg5);
		WebSocketPacket reqP = new WebSocketPacket(m.build().toByteArray());
		int res = reqP.encode(true, true);
		if (res == 0) {
			webSocketClient.send(reqP.data);
		}
	}

	// 请求历史信息
	public void requestHistory(String callLetter, long startTime, long endTime,
			boolean isAutoNextPage, int infoType) {
		byte[] content;
		ComCenterDataBuff.GetHistoryInfo.Builder msg = ComCenterDataBuff.GetHistoryInfo
				.newBuilder();
		msg.setCallLetter(callLetter);
		msg.setTotalNumber(10000);
		msg.setStarttime(startTime);
		msg.setEndtime(endTime);
		msg.setPageNumber(500);
		historySn = UUID.randomUUID().toString() + System.currentTimeMillis();
		msg.setSn(historySn);
		if (infoType == 2005) {
			AppState.travelInfoList.clear();
			msg.setReversed(true);
		} else if (infoType == 2001) {
			AppState.gpsInfoList.clear();
			msg.setReversed(false);
		}
		msg.setInfoType(infoType);

		Log.i("carclient", "历史轨迹：" + "sn:" + historySn + "," + "callLetter"
				+ ":" + callLetter + "," + "startTime:" + startTime + ","
				+ "endTime:" + endTime + "," + "pageNum:" + 500 + "," + "totolNum"
				+ ":" + 10000 + "," + "autoNext" + ":" + isAutoNextPage + ","
				+ "historyType" + infoType);

		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();

		msg.setAutonextpage(isAutoNextPage);
		submsg.setId(1014);
		content = msg.build().toByteArray();
		submsg.setContent(ByteString.copyFrom(content));
		ComCenterDataBuff.ComCenterMessage.Builder m = ComCenterDataBuff.ComCenterMessage.newBuilder();
		m.addMessages(submsg);
		WebSocketPacket reqP = new WebSocketPacket(m.build().toByteArray());
		int res = reqP.encode(true, true);
		if (res == 0) {
			webSocketClient.send(reqP.data);
		}
	}

	// 请求历史信息下一页
	public void requestHistoryNextPage(String callLetter, int infotype) {
		byte[] content;
		ComCenterDataBuff.GetHistoryInfoNextPage.Builder msg = ComCenterDataBuff.GetHistoryInfoNextPage
				.newBuilder();
		msg.setCallLetter(callLetter);
		msg.setInfoType(infotype);
		msg.setSn(historySn);
		Log.i("carclient", "callLetter:" + callLetter + ",hisType:" + infotype
				+ ",sn:" + historySn);
		content = msg.build().toByteArray();
		ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage.Builder submsg = ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage
				.newBuilder();
		submsg.setId(1015);
		submsg.setContent(ByteString.copyFrom(content));
		ComCenterDataBuff.ComCenterMessage.Builder m = ComCenterDataBuff.ComCenterMessage.newBuilder();
		m.addMessages(submsg);
		WebSocketPacket reqP = new WebSocketPacket(m.build().toByteArray());
		int res = reqP.encode(true, true);
		if (res == 0) {
			sendBytes(reqP.data);
		}
	}

	@Override
	public void onLoginAck(byte[] data) {
		Message msg = null;
		try {
			WebSocketLog.writeLog("登录结果返回");
			msg = handler.obtainMessage();
			msg.what = 1016;
			if (data == null) {
				msg.arg1 = -1;
				handler.sendMessage(msg);
				WebSocketLog.writeLog("登录结果：失败");
				return;
			}
			ComCenterDataBuff.Login_ACK resp = ComCenterDataBuff.Login_ACK.parseFrom(ByteString.copyFrom(data));
			if (resp.getRetcode() == 0) {
				Message okMsg = handler.obtainMessage();
				okMsg.what = 1015;
				okMsg.obj = resp;
				handler.sendMessage(okMsg);
				WebSocketLog.writeLog("登录结果：成功");
			} else {
				msg.arg1 = resp.getRetcode();
				handler.sendMessage(msg);
				WebSocketLog.writeLog("登录结果：失败 出错:" + msg);
			}
		} catch (Exception e) {
			if (handler != null) {
				handler.sendMessage(msg);
				WebSocketLog.writeLog("登录结果：失败 未解析成功");
			}
		}
	}

	@Override
	public void onAddMonitorAck(byte[] data) {
		Exception ex = null;
		try {
			if (data == null) {
				handler.sendEmptyMessageDelayed(1018, 500);
			} else {
				ComCenterDataBuff.AddMonitor_ACK ack = ComCenterDataBuff.AddMonitor_ACK.parseFrom(ByteString
						.copyFrom(data));
				if (ack.getRetcode() == 0) {
					Message msg = new Message();
					msg.what = 1017;
					msg.obj = ack;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(1018);
				}
			}
		} catch (Exception e) {
			ex = e;
		}
		if (ex != null) {
			if (handler != null) {
				handler.sendEmptyMessage(1018);
			}
		}
	}

	@Override
	public void onLastInfoAck(byte[] data) {
		try {
			if (data == null) {
				Log.i("rectCode", "最后信息返回：null");
				handler.sendEmptyMessage(1020);
			} else {
				ComCenterDataBuff.GetLastInfo_ACK cc = ComCenterDataBuff.GetLastInfo_ACK.parseFrom(ByteString
						.copyFrom(data));
				int code = cc.getRetcode();
				Log.i("rectCode", "最后信息返回码：" + code);
				if (code == 0) {
					Message msg = new Message();
					msg.what = 1019;
					msg.obj = cc;
					handler.sendMessage(msg);
				} else if (code == 102) {
					Message msg = new Message();
					msg.what = 1019;
					msg.obj = cc;
					handler.sendMessage(msg);
				} else if (code == 108) {
					Message msg = new Message();
					msg.what = 1019;
					msg.obj = cc;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(1020);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (handler != null) {
				handler.sendEmptyMessage(1020);
			}
		}
	}

	@Override
	public void onHistoryInfoAck(byte[] data) {
		if (data == null) {
			handler.sendEmptyMessage(1022);
		} else {
			try {
				ComCenterDataBuff.GetHistoryInfo_ACK cc = ComCenterDataBuff.GetHistoryInfo_ACK
						.parseFrom(ByteString.copyFrom(data));
				if (cc.getRetcode() == 0) {
					Message msg = new Message();
					msg.what = 1021;
					msg.obj = cc;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(1022);
				}
			} catch (InvalidProtocolBufferException e) {
				handler.sendEmptyMessage(1022);
			}
		}
	}

	/**
	 * Drops the frame silently while the car list is hidden or socketConnected is false. Send
	 * errors are logged and not rethrown.
	 */
	private void sendBytes(byte[] data) {
		if (!AppState.isCarListVisible) {
			return;
		}
		if (socketConnected == null) {
			socketConnected = new AtomicBoolean(false);
		}
		try {
			if (socketConnected.get()) {
				webSocketClient.send(data);
			}
		} catch (Exception e) {
			Log.e("carclient",
					"websocket client发送命令失败 client是否连接？"
							+ socketConnected.get());
			WebSocketLog.writeLog("websocket client发送命令失败 client是否连接？"
					+ socketConnected.get());
		}
	}

	@Override
	public void onDeliverGps(byte[] data) {
		ComCenterDataBuff.DeliverGPS deliver = null;
		try {
			deliver = ComCenterDataBuff.DeliverGPS.parseFrom(data);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
			return;
		}
		GBossDataBuff.GpsInfo info = deliver.getGpsinfo();
		String callLetter = info.getCallLetter();
		String sysCallLetter = "";
		try {
			sysCallLetter = AppState.getSelectedVehicle().getCallLetter();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("carclient", "deliverGps callLetter:" + callLetter + "；" + "syscallLetter :"
				+ sysCallLetter);
		if (sysCallLetter == null || callLetter.equals(sysCallLetter)) {
			Log.i(getPackageName(), "gps更新啦");
			boolean canSend = true;
			// When base info carries a fault-light status, the status and GPS time are stored in
			// AppState and flag 6 is broadcast before the freshness checks below.
			if (info != null && info.hasBaseInfo()
					&& info.getBaseInfo() != null
					&& info.getBaseInfo().hasFaultLightStatus()) {
				AppState.lastFaultLight = info.getBaseInfo()
						.getFaultLightStatus();
				AppState.lastUpdateTime = info.getBaseInfo().getGpsTime();
				notifyUpdate(6);
			}
			long gpstimeold = 0;
			// When a previous fix exists, the new fix replaces it only if its GPS time is not
			// older than the previous one, and only if the previous time is under the current time
			// plus 3600000 ms. Example: previous 5000 and new 4000 leaves lastGpsInfo unchanged
			// and sets canSend false.
			if (AppState.lastGpsInfo != null
					&& AppState.lastGpsInfo.getBaseInfo() != null) {
				if (info != null && info.hasBaseInfo()
						&& info.getBaseInfo() != null
						&& AppState.lastGpsInfo.getBaseInfo().getGpsTime() < System
								.currentTimeMillis() + 3600000) {
					gpstimeold = AppState.lastGpsInfo.getBaseInfo().getGpsTime();
					if (info.getBaseInfo().getGpsTime() >= gpstimeold) {
						AppState.lastGpsInfo = info;
						if (!info.getBaseInfo().hasObdInfo()
								|| info.getBaseInfo().getObdInfo().getTotalDistance() <= 0) {
							Log.i(getPackageName(), "推送新数据obdinfo未包含或总里程小于0");
						}
					} else {
						canSend = false;
						Log.i(getPackageName(), "gpsTime失效");
					}
				} else {
					Log.i(getPackageName(), "gpsinfo失效");
					canSend = false;
				}
			} else if (info != null && info.hasBaseInfo()
					&& info.getBaseInfo() != null) {
				AppState.lastGpsInfo = info;
				if (AppState.lastGpsInfo.getBaseInfo().getGpsTime() < System
						.currentTimeMillis() + 3600000) {
				} else {
					canSend = false;
				}
			} else {
				canSend = false;
				Log.i(getPackageName(), "gpsinfo或者baseinfo==null");
			}
			// canSend only selects the log line; flag 1 below is broadcast in every case of this
			// branch.
			if (canSend) {
				Log.i(getPackageName(), "获取到有效发送更新");
			} else {
				Log.i(getPackageName(), "未获取到有效更新");
			}
			notifyUpdate(1);
		} else {
			Log.i("carclient", "返回的结果不一致");
			try {
				sendRemoveMonitor(callLetter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				sendAddMonitor(sysCallLetter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int putObject(String key, Object object) {
		return 0;
	}

	@Override
	public int getValue(String key) {
		return 0;
	}

	@Override
	public void putInt(String key, int val) {// 接收服务器端推送的指令消息
		if (!TextUtils.isEmpty(key)) {
			try {
				JSONObject jsonObject = JSONObject.parseObject(key);
				if (jsonObject.getBoolean("success")) {
					JSONObject datasObject = JSONObject.parseObject(jsonObject
							.getString("datas"));
					String _sn = datasObject.getString("sn");
					String title = datasObject.getString("title");
					String contentString = datasObject.getString("content");

					NotificationBean notificationBean = new NotificationBean();
					notificationBean.setTitle(title);
					notificationBean.setContent(contentString);
					notificationBean.setSn(_sn);

					NotificationDao notificationDao = NotificationDao
							.getInstance(getApplicationContext());

					// The notification is stored, the matching commands are removed and the dialog
					// is shown only when isNewNotice returns true.
					if (notificationDao.isNewNotice(contentString, _sn)) {
						notificationDao.insertNotification(notificationBean);
						// 从指令列表中移除该SN对应的指令
						try {
							// The iterator's remove deletes every useless command with this SN
							// while the list is being walked.
							Iterator<CommandItemBean> itr = MessageDispatcher.uselessCommands
									.iterator();
							while (itr.hasNext()) {
								CommandItemBean item = itr.next();
								if (item.getCommandSN().equals(_sn)) {
									itr.remove();
								}
							}
						} catch (Exception e) {
						}

						// 显示推送消息对话框
						Intent intent = new Intent(this, AlertActivity.class);
						// A service is not an activity context, so starting an activity from it
						// needs FLAG_ACTIVITY_NEW_TASK.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra(
								"INTENT_SHOW_COMMAND_DIALOG_QUERY_BY_SN",
								notificationBean);
						startActivity(intent);
					}
				}
			} catch (Exception e) {
			}

		}
	}

	@Override
	public int putCar(String id, Car car) {
		return 0;
	}

	/**
	 * The enabled flag is checked only in onError; onDisconnected posts regardless of it.
	 */
	class SocketListener implements WebSocketClient.EventListener {
		private boolean enabled = true;

		@Override
		public void onConnected() {
			serviceActive = true;
			handler.sendEmptyMessage(1011);
			// 开启心跳线程
			startHeartbeat();
			WebSokectService.socketConnected.set(true);
			WebSocketLog.writeLog("socket connect -->socket连接上了");
		}

		@Override
		public void onMessage(String message) {
			System.out.println("收到数据:" + message);
			WebSocketLog.writeLog("收到数据:" + message);
			handler.sendEmptyMessage(1009);
		}

		@Override
		public void onBytes(byte[] data) {
			WebSocketLog.writeLog("服务端接受到:"
					+ ByteUtils.toHex(data));
			System.out.println("服务端接受到:" + ByteUtils.toHex(data));
			WebSocketPacket reqP = new WebSocketPacket(data);
			int res = reqP.validate();
			if (res != 0) {
				handler.sendEmptyMessage(1014);
				return;
			}
			ComCenterDataBuff.ComCenterMessage ms = null;
			try {
				ms = ComCenterDataBuff.ComCenterMessage.parseFrom(reqP.data);
			} catch (InvalidProtocolBufferException e) {
				Log.e(getPackageName(), "还原报错");
				WebSocketLog.writeLog("还原报错");
				handler.sendEmptyMessage(1014);
				return;
			}
			for (ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage submsg : ms
					.getMessagesList()) {
				int id = submsg.getId();
				BaseMessageHandler hander = MessageDispatcher.createHandler(
						submsg, WebSokectService.this);
				if (hander != null) {
					short code = hander.parse();
					if (code != 0) {
						Log.e(getPackageName(), String.format(
								"encode failed[%s]: %s, %s", code, id, submsg.getContent()));
						handler.sendEmptyMessage(1014);
						continue;
					}
					code = hander.broadcast();
					if (code != 0) {
						handler.sendEmptyMessage(1014);
						Log.e(getPackageName(), String.format(
								"run failed[%s]: %s, %s", code, id, submsg.getContent()));
					}
				}
			}
		}

		@Override
		public void onDisconnected(int code, String reason) {
			System.out.println("socket disconnect" + reason);
			WebSocketLog.writeLog("socket 断开，原因：" + reason);
			WebSokectService.socketConnected.set(false);
			if (instance != null && handler != null) {
				handler.sendEmptyMessageDelayed(1012, 3000);
			}

		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		@Override
		public void onError(Exception exception) {
			WebSocketLog.writeLog("socket error:" + exception.getMessage());
			System.out.println("socket error:" + exception.getMessage());

			if (instance != null && enabled && handler != null) {
				handler.sendEmptyMessage(1012);
			}
		}
	}

	/**
	 * Polls every 5000 ms while SysApp is running and running is true. It posts foregroundWhat
	 * when the app goes to the background and backgroundWhat when it returns. wasForeground starts
	 * false, so the first poll made while the app is in front also posts backgroundWhat.
	 */
	class ForegroundMonitor extends Thread {
		private boolean wasForeground = false;
		private int checkCount = 0;
		private boolean running = true;

		public void setRunning(boolean running) {
			this.running = running;
		}

		@Override
		public void run() {
			super.run();
			while (SysApp.instance.isRunning() && running) {
				if (AppUtils.isAppInBackground(getApplicationContext())) {
					if (wasForeground) {
						Log.i(getPackageName(), "app从前台到后台");
						if (handler != null) {
							handler.sendEmptyMessage(foregroundWhat);
						}
					}
					wasForeground = false;
				} else {
					// In the foreground, a null client or instance is logged on every poll even
					// without a transition, but only the transition posts a message.
					if (!wasForeground || webSocketClient == null
							|| instance == null) {
						if (!wasForeground) {
							Log.i(getPackageName(), "从后台到前台");

							if (handler != null) {
								handler.sendEmptyMessage(backgroundWhat);
							}
						}

						Log.i(getPackageName(), "\n serveice == null?"
								+ (instance == null));
					}
					wasForeground = true;
				}

				try {
					// An interrupt only cuts the sleep short; the loop ends when running is false
					// or SysApp stops.
					sleep(5000);
				} catch (InterruptedException e) {

				}
			}
		}
	}
}
