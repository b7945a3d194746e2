/*
 * Receives push-service callbacks and turns them into stored state, notifications or activity
 * launches. A successful bind saves the push user and sets the bind flag, then a BindPushThread is
 * started. Pass-through messages and arrived notifications both go to handlePassThrough, which
 * looks for marker strings in the custom content to choose between the feedback and alarm paths.
 * Notification clicks either open NotificationActivity at once or leave a pending notice in
 * AppState and open WelcomeActivity. Tag and unbind results are added to a timestamped text log
 * kept in the static PushConfigUtil.EMPTY_TEXT.
 */
package com.privilin.client.bgservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.privilin.client.activity.MainActivity;
import com.privilin.client.activity.subActivity.AlertActivity;
import com.privilin.client.activity.subActivity.FeedBackActivity;
import com.privilin.client.activity.subActivity.NotificationActivity;
import com.privilin.client.activity.subActivity.WelcomeActivity;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.BdPushUserBean;
import com.privilin.client.bean.PushAlarmBean;
import com.privilin.client.bean.PushFeedBackBean;
import com.privilin.client.util.AppUtils;
import com.privilin.client.wbsocket.handler.MessageDispatcher;
import com.privilin.moofun.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyPushMessageReceiver extends PushMessageReceiver {
	/**
	 * Tag used by the Log.d calls in this receiver.
	 */
	public static final String logTag = MyPushMessageReceiver.class
			.getSimpleName();

	/**
	 * 绑定请求的结果通过 onBind 返回. 绑定成功时保存 appid、channel id 和 user id.
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		System.out.println(responseString);
		// The user and bind flag are saved only when errorCode is 0, yet BindPushThread below is
		// started whatever the errorCode, with the ids passed to this callback.
		if (errorCode == 0) {
			BdPushUserBean user = new BdPushUserBean();
			user.setAppiid(appid);
			user.setChannelid(channelId);
			user.setUserid(userId);
			PushConfigUtil.savePushUser(context, user);
			PushConfigUtil.saveBindFlag(context, true);
		}
		new BindPushThread(this, context, userId, channelId, appid, context)
				.start();

	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		// 获取消息内容
		JSONObject jSONObject = JSONObject.parseObject(message);
		// The message is read as a JSON object with title, description and custom_content keys;
		// custom_content is written back out as a string so that handlePassThrough gets the same
		// string form that onNotificationArrived passes, and a missing custom_content gives null,
		// which handlePassThrough logs and drops.
		String title = jSONObject.getString("title");
		String description = jSONObject.getString("description");
		JSONObject custom_content = jSONObject
				.getJSONObject("custom_content");
		String content = custom_content == null ? null : custom_content
				.toJSONString();
		handlePassThrough(context, title, description, content);
	}

	protected void showFeedBackNotification(Context context,
			PushFeedBackBean feedBackBean) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		String title = feedBackBean.getTitle();
		String description = feedBackBean.getContent();
		String customeId = feedBackBean.getCustomerId();

		Notification notification = new Notification(R.drawable.ic_launcher,
				"", System.currentTimeMillis());

		Intent notificationIntent = new Intent();
		notificationIntent.setClass(context, FeedBackActivity.class);

		// The flag and customer id go to the opened activity as intent extras.
		notificationIntent.putExtra("FROM_NOTI", true);
		notificationIntent.putExtra("EXTRA_TYPE_CUSTOME_ID", customeId);
		// Request code 0 with FLAG_UPDATE_CURRENT means a later notification for the same activity
		// replaces the extras of the existing PendingIntent instead of adding a new one.
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, description, intent);
		applyAlertSettings(notification);
		// Both notification methods use id 0, so each new feedback or alarm notification replaces
		// whichever one is already shown.
		nm.notify(0, notification);
		Log.i(context.getPackageName(), "推送通知已发");
	}

	/**
	 * Same steps as showFeedBackNotification, except that a tap opens MainActivity.
	 */
	protected void showAlarmNotification(Context context,
			PushAlarmBean alertBean) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		String title = alertBean.getTitle();
		String description = alertBean.getContent();
		String customeId = alertBean.getCustomerId();

		Notification notification = new Notification(R.drawable.ic_launcher,
				"", System.currentTimeMillis());

		Intent notificationIntent = new Intent();
		notificationIntent.setClass(context, MainActivity.class);

		notificationIntent.putExtra("FROM_NOTI", true);
		notificationIntent.putExtra("EXTRA_TYPE_CUSTOME_ID", customeId);
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, description, intent);
		applyAlertSettings(notification);
		nm.notify(0, notification);
		Log.i(context.getPackageName(), "推送通知已发");
	}

	private void applyAlertSettings(Notification notification) {
		// Plain assignment replaces any flags already set; FLAG_AUTO_CANCEL removes the
		// notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// Android reads this array as alternating off/on times in milliseconds: wait 0, vibrate
		// 100, pause 200, vibrate 300.
		notification.vibrate = new long[] { 0, 100, 200, 300 };
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent="
				+ (customContentString == null ? "null" : customContentString);
		Log.d(logTag, notifyString);
		Intent intent = new Intent();
		JSONObject customContentJson = null;
		// A parse failure is caught and only printed, so customContentJson stays null.
		try {
			customContentJson = JSONObject.parseObject(customContentString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String details = null;
		// A missing JSON object or missing key leaves details null, which the empty check below
		// then catches.
		try {
			details = customContentJson.getString("detail");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Without both a detail and a title nothing is opened; the raw fields are reported and
		// logged, and the method returns.
		if(TextUtils.isEmpty(details)||TextUtils.isEmpty(title)){
			com.flurry.android.a_2.a("百度推送数据有误，推送字段：customContentString ="+ customContentString + "title:"+title +"description:"+description);
			Log.e("privilin","百度推送数据有误，推送字段：customContentString ="+ customContentString + "title:"+title +"description:"+description);
			return ;
		}
		// If the app is in the foreground and a user is logged in, the detail is shown straight
		// away; FLAG_ACTIVITY_NEW_TASK is needed because a receiver context is not an activity.
		if (!AppUtils.isAppInBackground(context)&&AppState.getUserInfo()!=null) {
			try {
				intent = new Intent(context, NotificationActivity.class);
				intent.putExtra("NOTI_EXTRA", details);
				intent.putExtra("NOTI_TITLE", title);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Otherwise the notice is kept in the static AppState fields, so code running after
			// WelcomeActivity can show it, and the detail is also sent as the autologin extra.
			intent.putExtra("autologin", details);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppState.hasPendingNotice = true;
			AppState.pendingNoticeDetails = details;
			AppState.pendingNoticeTitle = title;
			intent.setClass(context, WelcomeActivity.class);
			context.startActivity(intent);
		}

	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(logTag, responseString);
		appendLog(context, responseString);
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(logTag, responseString);
		appendLog(context, responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(logTag, responseString);
		appendLog(context, responseString);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind"
				+ " errorCode=" + errorCode
				+ " requestId = " + (requestId == null ? "null" : requestId);
		System.out.println(responseString);
		// Only a successful unbind clears the bind flag; the result is logged in either case.
		if (errorCode == 0) {
			// 解绑定成功，设置未绑定flag
			PushConfigUtil.saveBindFlag(context, false);
		}
		appendLog(context, responseString);

	}

	/**
	 * Builds the log by taking the stored text, adding a newline when it is not empty, then
	 * "HH-mm-ss: " and the message; for example, with no stored text, an unbind at 14:05:09 stores
	 * "14-05-09: onUnbind errorCode=0 ...".
	 */
	private void appendLog(Context context, String textString) {
		String logText = PushConfigUtil.EMPTY_TEXT;
		Log.d(logTag, "updateContent");
		String text = logText + "";

		if (!text.equals("")) {
			text += "\n";
		}

		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH-mm-ss");
		String time = sDateFormat.format(new Date());
		text += time + ": ";
		text += textString;
		PushConfigUtil.EMPTY_TEXT = text;
	}

	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		// Arrived notifications take the same path as pass-through messages, so their custom
		// content is checked the same way.
		handlePassThrough(context, title, description, customContentString);
	}

	private void handlePassThrough(Context context, String title,
			String description, String customContentString) {
		String customContentStringUrl = customContentString == null ? null
				: customContentString.replace("\\/\\/", "//");

		String notifyString = "透传消息 message=\""
				+ (description == null ? "null" : description)
				+ "\n\" customContentString="
				+ (customContentStringUrl == null ? "null"
						: customContentStringUrl);
		// Null or empty custom content means there is nothing to route.
		if (TextUtils.isEmpty(customContentStringUrl)) {
			Log.i(context.getPackageName(), "透传信息为空");
			return;
		}
		// In the feedback path the bean is parsed from the description, not the custom content,
		// and it is shown only when the logged-in user has a customer id and saveContentNotice
		// returns true.
		if (customContentStringUrl.contains("content://feedback")) {
			// 反馈通知
			PushFeedBackBean feedbackBean = JSONObject.parseObject(
					description, PushFeedBackBean.class);
			if (feedbackBean != null) {
				Log.i(context.getPackageName(), "透传解析成功");
				if (AppState.getUserInfo() != null
						&& AppState.getUserInfo().getUser() != null
						&& AppState.getUserInfo().getUser().getCustomerId() != null) {
					if (MessageDispatcher.saveContentNotice(context,
							feedbackBean.getContent())) {
						showFeedBackNotification(context, feedbackBean);
					}
				}
			} else {
				Log.i(context.getPackageName(), "透传解析失败");
			}

		}
		// This check is separate from the feedback one, not an else-branch, so content that holds
		// both markers runs both paths.
		if (customContentStringUrl.contains("content://notifyCenter")) {
			// 透传报警消息
			PushAlarmBean alarmBean = JSONObject.parseObject(
					customContentStringUrl, PushAlarmBean.class);
			alarmBean.setContent(description);
			alarmBean.setTitle(title);
			if (alarmBean != null) {
				Log.i(context.getPackageName(), "透传解析成功");
				// The notice is shown only when saveNoticeIfNew, given the content and cmdsn,
				// returns true; in the foreground AlertActivity opens with the bean as an extra,
				// and otherwise a notification is posted.
				if (MessageDispatcher.saveNoticeIfNew(context,
						alarmBean.getContent(), alarmBean.getCmdsn())) {
					boolean isForeground = !AppUtils.isAppInBackground(context);
					if (isForeground) {
						Intent intent = new Intent(context, AlertActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("INTENT_SHOW_COMMAND_DIALOG",
								alarmBean);
						context.startActivity(intent);
					} else {
						showAlarmNotification(context, alarmBean);
					}

				}
			} else {
				Log.i(context.getPackageName(), "透传解析失败");
			}

		}
	}
}
