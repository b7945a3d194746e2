/*
 * Handles the websocket's connection events and the server's replies on an Android handler thread,
 * keyed by each message's what code. Opening a connection (1011) starts the heartbeat and a
 * delayed login. A login success (1015) asks for monitoring and the latest data of the selected
 * vehicle. That data's reply (1019) updates the shared static AppState fields and calls service
 * notifications. Other codes log, broadcast state actions, collect history pages, or restart the
 * service, and service.serviceActive decides whether a closed connection is reopened.
 */
package com.privilin.client.wbsocket;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cc.brarano.gboss.comcenter.buff.ComCenterDataBuff;
import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.view.ToastUtils;
import com.privilin.client.wbsocket.log.WebSocketLog;

import java.util.List;

/**
 * 处理websocket消息
 */
class WebSocketHandler extends Handler {

	final WebSokectService service;

	WebSocketHandler(WebSokectService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// For the reply codes 1015, 1017, 1019 and 1021, obj holds the decoded reply and is cast
		// to one ack type, so any other object there throws ClassCastException.
		int whatvalue = msg.what;
		Object objMsg = msg.obj;

		switch (whatvalue) {
		case 1012:// 连接被关闭
			// Drops close events still queued, so a burst of them leads to this single reconnect
			// attempt.
			removeMessages(1012);
			WebSocketLog.writeLog("连接关闭");
			Log.i("privilin", "连接关闭");
			if (service.serviceActive) {
				WebSocketLog.writeLog("重新连接");
				service.connectSafely();
			}
			// NORMAL is broadcast whether or not a reconnect was started.
			service.broadcastState("com.privilin.client.WEBSOKET_STATE_NORMAL");
			break;
		case 1014:// 错误信息
			WebSocketLog.writeLog("收到错误信息");
			Log.i("privilin", "收到错误信息");
			service.broadcastState("com.privilin.client.WEBSOKET_DISCONNECTED");
			break;
		case 1009:
			WebSocketLog
					.writeLog("收到信息HANDLE_TCP_ON_STRING_MESSAGE1009");
			break;
		case 1010: // byte数据
			Log.i("privilin", "收到byte数据");
			WebSocketLog.writeLog("收到byte数据");
			break;
		case 1011: // Connection Opened
			Intent intentgOpj = new Intent();
			intentgOpj.putExtra("intent", 'g');
			intentgOpj.setAction("1011");
			service.sendBroadcast(intentgOpj);

			WebSocketLog.writeLog("连接上了,正在登录");
			// The heartbeat starts at once, while the login waits one second on its own thread so
			// the sleep never blocks this handler.
			service.startHeartbeat();
			Log.i("privilin", "连接上了,正在登录");
			new DelayedLoginThread(this).start();
			break;
		case 1013:
			Log.i("privilin", "初始化中");
			WebSocketLog.writeLog("初始化中");
			service.broadcastState("com.privilin.client.WEBSOKET_INIT");
			break;
		// 登录后台成功
		case 1015:
			ComCenterDataBuff.Login_ACK _LoginSuccess = (ComCenterDataBuff.Login_ACK) objMsg;

			WebSocketLog.writeLog("登录成功");

			Log.i("privilin", "登录成功");

			WebSocketLog.writeLog("添加监控：SysModel.gpsInfo=" + AppState.lastGpsInfo + " isConnectedAtomicBoolean="
					+ WebSokectService.socketConnected);

			// 添加监控
			if (AppState.getSelectedVehicle() != null) {
				// The monitor and last-info requests are sent only when a vehicle is selected and
				// has a call letter.
				String cl = AppState.getSelectedVehicle().getCallLetter();
				if (cl != null) {
					try {
						// Both sends share one try, so if adding the monitor throws, the last-info
						// request is skipped.
						service.sendAddMonitor(cl);
						service.requestLastInfoSpeed(cl);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// notify successfully login
			WebSocketLog.writeLog("登录成功后发送已连接状态变化广播");
			// CONNECTED goes out after the monitor attempt, whatever its outcome.
			service.broadcastState("com.privilin.client.WEBSOKET_CONNECTED");

			break;
		case 1016:
			WebSocketLog.writeLog("登录失败");
			service.broadcastState("com.privilin.client.WEBSOKET_DISCONNECTED");
			Log.i("privilin", "登录失败");
			break;

		case 1017:
			// Discards queued duplicate monitor acks before this one is logged.
			removeMessages(1017);
			StringBuilder strb1 = new StringBuilder();
			ComCenterDataBuff.AddMonitor_ACK _AddMonitor_ACK = (ComCenterDataBuff.AddMonitor_ACK) objMsg;
			List<String> lstCallLetters = _AddMonitor_ACK.getCallLettersList();
			// Joins the call letters with a trailing separator; A1 and B2 give "A1;B2;".
			for (int i = 0; i < _AddMonitor_ACK.getCallLettersCount(); i++) {
				strb1.append(lstCallLetters.get(i) + ";");
			}
			WebSocketLog.writeLog("添加监控成功 " + strb1);
			Log.i("privilin", "添加监控成功 " + strb1);
			break;
		case 1018:
			Log.i("privilin", "添加监控失败");
			
			WebSocketLog.writeLog("添加监控失败 ");

			break;
		case 1019:
			
			WebSocketLog.writeLog("LASTINFO_ACK");
			
			service.broadcastState("com.privilin.client.WEBSOKET_STATE_NORMAL");
			StringBuilder strb = new StringBuilder();
			ComCenterDataBuff.GetLastInfo_ACK _LastInfo = (ComCenterDataBuff.GetLastInfo_ACK) objMsg;
			// Kept so that fault replies can be matched against AppState.lastInfoQuerySn below.
			final String sn = _LastInfo.getSn();
			List<GBossDataBuff.FaultInfo> falts = _LastInfo.getFaultsList();
			String selectedCallLetter = null;
			// If no vehicle is selected, the null dereference is caught and selectedCallLetter
			// stays null.
			try {
				selectedCallLetter = AppState.getSelectedVehicle()
						.getCallLetter();
			} catch (Exception e) {
				e.printStackTrace();
			}

			for (GBossDataBuff.GpsInfo params : _LastInfo.getGpsesList()) {
				boolean needSave = false;
				String callLetter = params.getCallLetter();

				// With a null selectedCallLetter, equals returns false, so no GPS record counts as
				// selected.
				boolean isSelect = callLetter.equals(selectedCallLetter);
				if (isSelect) {
					// The fault light and its time are updated only when the base info carries a
					// fault light status.
					if (params != null && params.hasBaseInfo()
							&& params.getBaseInfo() != null
							&& params.getBaseInfo().hasFaultLightStatus()) {
						AppState.lastFaultLight = params.getBaseInfo()
								.getFaultLightStatus();
						AppState.lastUpdateTime = params.getBaseInfo()
								.getGpsTime();

						// fault light
						service.notifyUpdate(6);

					}

					// With a stored fix, a new one is adopted only if the stored time is under now
					// plus one hour, the new time is not older, and OBD total distance is above
					// zero; e.g. stored 1000, new 1000 with distance 0 keeps the old fix but sets
					// needSave.
					if (AppState.lastGpsInfo != null
							&& AppState.lastGpsInfo.getBaseInfo() != null) {

						if (params != null && params.hasBaseInfo()
								&& params.getBaseInfo() != null
								&& AppState.lastGpsInfo.getBaseInfo()
										.getGpsTime() < System
										.currentTimeMillis() + 60 * 60 * 1000) {
							long gpsTime = AppState.lastGpsInfo.getBaseInfo()
									.getGpsTime();

							if (params.getBaseInfo().getGpsTime() >= gpsTime) {
								if (params.getBaseInfo().hasObdInfo()
										&& params.getBaseInfo().getObdInfo()
												.getTotalDistance() > 0) {
									AppState.lastGpsInfo = params;
								} else {
									Log.i(service.getPackageName(),
											"未使用新数据，obdinfo未包含或总里程小于0");
								}
								needSave = true;
							} else {
								Log.i(service.getPackageName(), "gpsTime失效");
							}
						} else {
							Log.i(service.getPackageName(), "gpsinfo失效");
						}
					} else {
						// With no stored fix, any record with base info is adopted, and needSave
						// holds if its time is less than one hour ahead of now.
						if (params != null && params.hasBaseInfo()
								&& params.getBaseInfo() != null) {
							AppState.lastGpsInfo = params;
							needSave = AppState.lastGpsInfo.getBaseInfo()
									.getGpsTime() < System.currentTimeMillis()
									+ 60 * 60 * 1000;
						} else {
							Log.i(service.getPackageName(),
									"gpsinfo或者baseinfo==null");
						}
					}
					// needSave only picks which log line is written here.
					if (needSave) {
						Log.i(service.getPackageName(), "获取到有效发送更新");
					} else {
						Log.i(service.getPackageName(), "未获取到有效更新");
					}
					// gps info
					service.notifyUpdate(1);
				}
				try {
					// Every GPS record is saved with flag 1, selected or not, and a failure on one
					// does not stop the rest.
					service.saveFlagData(params, callLetter, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			for (GBossDataBuff.FaultInfo faltInfo : falts) {
				String callLetter = faltInfo.getCallLetter();
				boolean isSelect = true;
				// Unlike the GPS and travel loops, a missing selection treats every fault as
				// selected, so the last fault in the list ends up in lastFaultInfo.
				if (selectedCallLetter == null) {
				} else {
					isSelect = callLetter.equals(selectedCallLetter);
				}

				if (isSelect) {
					AppState.lastFaultInfo = faltInfo;
					// Engine warning is raised only when this reply's sn equals
					// AppState.lastInfoQuerySn.
					if (sn.equals(AppState.lastInfoQuerySn)) {
						// engine warning
						service.notifyUpdate(9);
					}
				}

			}

			for (GBossDataBuff.TravelInfo params : _LastInfo.getTravelsList()) {
				String callLetter = params.getCallLetter();

				// Only the selected vehicle's travel record updates AppState, but every record is
				// saved with flag 2.
				boolean isSelect = callLetter.equals(selectedCallLetter);
				if (isSelect) {
					AppState.lastTravelInfo = params;
					// travel info
					service.notifyUpdate(2);
				}

				try {
					service.saveFlagData(params, callLetter, 2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			Log.i("privilin", "获取最后信息成功");
			break;

		case 1021:
			
			WebSocketLog.writeLog("HISTORYINFO_ACK");

			service.broadcastState("com.privilin.client.WEBSOKET_STATE_NORMAL");
			StringBuilder strbHistoryInfo = new StringBuilder();
			ComCenterDataBuff.GetHistoryInfo_ACK _HistoryInfo = (ComCenterDataBuff.GetHistoryInfo_ACK) objMsg;
			strbHistoryInfo.append(_HistoryInfo.toString());

			List<GBossDataBuff.GpsInfo> gpses = _HistoryInfo.getGpsesList();
			// Each page is appended, and this handler never clears these lists, so pages build up
			// across replies.
			if (gpses != null) {
				AppState.gpsInfoList.addAll(gpses);
			}

			List<GBossDataBuff.TravelInfo> travels = _HistoryInfo.getTravelsList();
			if (travels != null) {
				AppState.travelInfoList.addAll(travels);
			}

			// The last-page flag picks between notification 4 for the final page and 3 for a page
			// with more to come.
			if (_HistoryInfo.getLastPage()) {

				// last page of history info
				service.notifyUpdate(4);
			} else {
				// more history info pages follow
				service.notifyUpdate(3);
			}

			break;
		case 1022:
			WebSocketLog.writeLog("HISTORYINFO_ACK_FAID");
			service.broadcastState("com.privilin.client.WEBSOKET_STATE_NORMAL");
			Intent intent = new Intent();
			// Tells listeners that no history came back, after which this case goes on into the
			// restart below.
			intent.setAction("com.privilin.client.PRF_NO_HISTORY_INFO_FLAG");
			service.sendBroadcast(intent);
			Log.i("privilin", "未获取到历史行程信息");
			// falls through

		case 9999:
			// Codes 9999 and 9998 both restart the service.
			service.restartService();
			break;
		case 9998:
			service.restartService();
			break;
		case 999:
			// Shows a short toast through the application instance, so no activity context is
			// needed.
			ToastUtils.showShort(SysApp.instance, "获取车况数据失败");
			break;
		default:
			break;
		} // end switch

	} // handleMessage
}
