/*
 * Checks a server for a newer app version and downloads the APK with resume support, using system
 * notifications for the prompt and the progress. onStartCommand chooses the path from intent
 * extras: a dismissed prompt stops the service, ACTION_DOVERSION_UPDATE starts an
 * UpdateCheckThread, and otherwise a VersionCheckTask thread runs, with a manual request also
 * posting MSG_START_DOWNLOAD. checkVersion stores the version and URL in the "PREFERENCE"
 * preferences, which startDownload reads back for downloadApk. The downloading flag, held for the
 * whole of downloadApk, stops a new start command from beginning a second check or download.
 * Destroying the service ends the whole process.
 */
package com.privilin.client.bgservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.privilin.client.activity.subActivity.AlertActivity;
import com.privilin.client.appengine.HttpUtil;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.ToastUtils;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class NewVersionUpdateService extends Service {

	/**
	 * True only while downloadApk runs; its error branch and finally block set it back to false.
	 */
	private boolean downloading = false;
	long savedVersion = 1;
	/**
	 * Bytes received in the current download pass, summed over reads to compute the progress
	 * percentage.
	 */
	int downloadedBytes = 0;
	String downloadUrl = "";
	String dialogMessage;
	NotificationManager notificationManager;
	Notification notification;
	PendingIntent contentIntent;
	Intent startIntent;
	/**
	 * Set from the isManual extra; a manual start gets a toast when a download is already running
	 * and posts MSG_START_DOWNLOAD otherwise.
	 */
	boolean isManual = false;
	boolean autoCheck = true;
	BroadcastReceiver stopReceiver;
	/**
	 * Message codes for UpdateMessageHandler; several reuse HTTP status numbers (200, 400, 404,
	 * 500).
	 */
	private final int MSG_NONE = 0;
	private final int MSG_DOWNLOAD_ERROR = 122;
	private final int MSG_PENDING = 333;
	private final int MSG_RETRY = 111;
	private final int MSG_OK = 200;
	private final int MSG_START_DOWNLOAD = 201;
	private final int MSG_BAD_REQUEST = 400;
	private final int MSG_NOT_FOUND = 404;
	private final int MSG_SERVER_ERROR = 500;
	
	/**
	 * Id of the progress notification; onDestroy cancels the same resource id.
	 */
	private final int notificationIcon = R.drawable.ic_launcher;

	Handler handler = new UpdateMessageHandler(this);

	// 日志输出已关闭
	void log(Object... msg) {
	}

	/** 显示更新提示 **/
	final void showUpdateNotification() {
		// This intent becomes the prompt's deleteIntent, so dismissing the prompt restarts the
		// service with isUSERCANCEL and onStartCommand stops it.
		Intent intent = new Intent(this, NewVersionUpdateService.class);
		intent.putExtra("isUSERCANCEL", true);

		// The uptime as request code gives each prompt its own PendingIntent instead of reusing an
		// earlier one.
		PendingIntent pIntent = PendingIntent.getService(this,
				(int) SystemClock.uptimeMillis(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Intent nIntent = new Intent(getApplication().getApplicationContext(),
				AlertActivity.class);
		nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Tapping opens AlertActivity with the caption and release time built by checkVersion.
		nIntent.putExtra("INTENT_SHOW_NEW_NEWDIALOG", dialogMessage);

		PendingIntent contentIntent = PendingIntent.getActivity(this,
				R.string.app_name, nIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Notification notif = new Notification.Builder(getApplication().getApplicationContext())
				.setSmallIcon(R.drawable.noti_ico).setTicker("检测到车圣助手新版本，请点击下载")
				.setWhen(System.currentTimeMillis()).setContentTitle("版本更新")
				.setContentText("检测到车圣助手新版本，请点击下载").setContentIntent(contentIntent).build();
		notif.defaults = Notification.DEFAULT_ALL;
		notif.deleteIntent = pIntent;
		// The prompt is posted under the noti_ico id, separate from the progress notification id,
		// so cancelling one leaves the other.
		notif.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		nm.notify(R.drawable.noti_ico, notif);
	}

	final void showStopDialog() {
		Intent intent = new Intent(this, AlertActivity.class);
		intent.putExtra("INTENT_STOP_SELF", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(intent);
	}

	public void stopSelfService() {
		if (!isManual) {
		}
		this.stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		log("更新服务ONcreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		SysApp.instance.services.add(this);
		startIntent = intent;
		log("更新服务onStartCommand");
		// Sent by the prompt's deleteIntent when the user dismisses it.
		if (intent != null && intent.hasExtra("isUSERCANCEL")) {
			log("用户点击取消/删除通知了");
			stopSelfService();
			return super.onStartCommand(intent, flags, startId);
		}
		if (intent != null && intent.hasExtra("isManual")) {
			isManual = intent.getBooleanExtra("isManual", false);
			if (!isManual) {
				autoCheck = true;
			}
		}
		// A running download is never restarted or duplicated; the call just returns.
		if (downloading) {
			if (isManual) {
				ToastUtils.showShort(this, "正在下载..");
			}
			return super.onStartCommand(intent, flags, startId);
		}

		if (intent != null
				&& intent.hasExtra(NewVersionUpdateService.ACTION_DOVERSION_UPDATE)) {
			new UpdateCheckThread(this).start();
			return super.onStartCommand(intent, flags, startId);
		}

		// -1 is set before each check; checkVersion overwrites it with the parsed version, or with
		// -2 if it throws.
		AppState.latestVersion = -1;
		if (isManual) {
			handler.sendEmptyMessage(MSG_START_DOWNLOAD);
		}

		new Thread(new VersionCheckTask(this)).start();

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// notification is created only by setupProgressNotification, so this cancel runs only if a
		// progress notification was shown.
		if (notification != null) {
			try {
				notificationManager.cancel(R.drawable.ic_launcher);
			} catch (Exception ex) {
				log("停止通知出错:" + ex.getMessage());
			}
		}

		try {
			unregisterReceiver(stopReceiver);
		} catch (Exception exx) {
		}
		com.flurry.android.a_2.a("版本更新服务停止");
		log("版本更新服务停止");
		SysApp.instance.services.remove(this);

		log("杀更新进程" + android.os.Process.myPid());
		// The service kills its own process, so the removal from SysApp.instance.services above
		// must happen first.
		android.os.Process.killProcess((int) android.os.Process.myPid());
		System.exit(0);
	}

	final boolean checkVersion() {
		try {
			JSONObject jRequest = new JSONObject();
			// The request body is {"origin":2}, posted encrypted to the IntVersionCheckURL
			// address.
			jRequest.put("origin", 2);
			// 执行请求
			String json = HttpUtil
					.httpPostEncrypted(getString(R.string.IntVersionCheckURL),
							NBSJSONObjectInstrumentation.toString(jRequest), null);

			log("请求参数：" + jRequest);
			log("更新信息：" + json);
			// 获得返回值
			JSONObject jResponse = ServiceApi.getDataObject(this, json, false);

			// Returns false without the -2 marker, so latestVersion keeps the -1 set by
			// onStartCommand or its earlier value.
			if (jResponse == null)
				return false;

			StringBuffer result = new StringBuffer();

			// The caption is optional, but stamp, versionName and url are read with getString, so
			// a missing one throws into the outer catch.
			try {
				result.append(jResponse.getString("caption"));
			} catch (Exception ex) {
			}

			String stamp = jResponse.getString("stamp");

			if (!TextUtils.isEmpty(stamp))
				result.append("发布时间：" + stamp);

			dialogMessage = result.toString();
			AppState.latestVersionName = jResponse.getString("versionName");
			// Every v is stripped and the rest parsed as a long: "v15" gives 15; a non-numeric
			// name throws and the check fails with -2.
			AppState.latestVersion = Long.parseLong(AppState.latestVersionName
					.replace("v", ""));
			// 下载地址
			String url = jResponse.getString("url");
			// Persisted so that startDownload, possibly in a later start command, finds the URL.
			saveVersion(AppState.latestVersion, url);

			return true;
		} catch (Exception ex) {
			AppState.latestVersion = -2;
			downloadUrl = "";
			return false;
		}
	}

	private void saveVersion(long version, String url) {
		SharedPreferences sp = this.getSharedPreferences("PREFERENCE",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();

		e.putString("url", url);
		e.putLong("ver", version);
		e.commit();
	}

	final void startDownload() {
		SharedPreferences sp = this.getSharedPreferences("PREFERENCE",
				Context.MODE_PRIVATE);

		String url = sp.getString("url", "");

		// Backslashes in the stored URL become forward slashes before the request.
		url = url.replace("\\", "/");

		downloadApk(url);
	}

	/**
	 * Partial data collects in tempcarlink.apk in the external files dir; once complete it is
	 * copied to carlink.apk and the temp file deleted. synchronized keeps two callers from writing
	 * the temp file at once.
	 */
	private synchronized void downloadApk(String downloadUrl) {
		this.downloading = true;
		// 实例化HttpClient
		HttpClient client = new DefaultHttpClient();
		// 实例化HttpGet传入downloadUrl（这个是下载地址）
		HttpGet get = new HttpGet(downloadUrl);
		File temp = new File(getExternalFilesDir(null),
				"tempcarlink.apk");
		HttpResponse response;
		
		RandomAccessFile f = null;
		InputStream is = null;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			if(!temp.exists())
				temp.createNewFile();
			// The Range header starts at the temp file's length: 4096 existing bytes ask for
			// bytes=4096-, an empty file asks from 0.
			long nowSize = temp.length();
			// 设置Range头 实现断点下载
			get.addHeader("Range", "bytes=" + nowSize + "-");
			HttpParams httpParams = client.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					AppState.connectTimeout);
			HttpConnectionParams.setSoTimeout(httpParams,
					AppState.connectTimeout);

			response = NBSInstrumentation.execute(client, get);
			Header[] headers = response
					.getHeaders("Content-Range");
			long curSize = 0;
			// Content-Range looks like bytes 4096-9999/10000; the part after the slash is the
			// total size, 10000 here.
			if(headers.length>0)
				curSize = Long.valueOf(headers[0]
						.getValue().split("/")[1]);
			// If the temp file already holds total-1 bytes or more (9999 of 10000), nothing is
			// read from the response and the temp file is copied straight to carlink.apk; without
			// a Content-Range header this shortcut is skipped.
			if(headers.length > 0 && nowSize >= curSize - 1){
				
				File apkFile = new File(getExternalFilesDir(null),
						"carlink.apk"); 
				if(apkFile.exists()){
					apkFile.delete();
					apkFile.createNewFile();
				}
				fis = new FileInputStream(temp);
				fos = new FileOutputStream(apkFile);
				byte[] buffer = new byte[2048];

				int length = -1;

				while ((length = fis.read(buffer)) != -1) {
					fos.write(buffer, 0, length);
				}
				if(temp.exists()){
					temp.delete();
				}
				
				onDownloadFinished();
				return;
			}
			int code = response.getStatusLine().getStatusCode();
			// 如果请求返回RESPONSECODE为206，则进行文件下载 断点下载
			if (code == HttpURLConnection.HTTP_PARTIAL|| code == HttpURLConnection.HTTP_OK) {// 206//200
				// 获得从服务器传回的内容大小
				long length = response.getEntity()
						.getContentLength();

				long progAdder = 1;

				// 获得文件输入流
				is = response.getEntity().getContent();
				// 以读写方式打开临时文件
				f = new RandomAccessFile(temp, "rw");
				// 从已下载部分的末尾开始写入
				if (code == HttpURLConnection.HTTP_OK)
					f.setLength(0);
				// A 200 means the server ignored the Range and sends the whole file, so the temp
				// file is truncated and written from 0; a 206 appends at nowSize.
				f.seek(code == HttpURLConnection.HTTP_OK ? 0 : nowSize);

				// 读取信息，并且每下载1%，更新一次进度。
				byte[] b = new byte[1024];
				// curLength is one percent of this response's content length: 50000 bytes gives
				// 500, so progress is pushed only after more than 500 new bytes.
				int baseline = 0, curLength = (int) (length / 100);
				int tempLength = 0;
				while ((tempLength = is.read(b, 0, b.length)) > 0) {
					downloadedBytes += tempLength;
					f.write(b, 0, tempLength);
					int progress = (int) (downloadedBytes * 100.0f / length);
					// At 100 percent every read posts an update and skips the throttle below.
					if (progress == 100) {
						updateProgress(progress);
						continue;
					}
					/** 每下载完一个百分比则更新progress **/
					if (progress % progAdder == 0) {
						// With progAdder at 1 the modulo test always passes, so only this byte
						// baseline throttles updates.
						if (downloadedBytes - baseline > curLength) {
							baseline = downloadedBytes;
							updateProgress(progress);
						}
					}

				}

			}else{
				// Any status other than 200 or 206 leaves the temp file as it is, so a later
				// attempt resumes from the same length.
				handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
				this.downloading = false;
				return;
			}

			//保存结束
			File apkFile = new File(getExternalFilesDir(null),
					"carlink.apk"); 
			// An old carlink.apk is replaced by a fresh empty file before the copy.
			if(apkFile.exists()){
				apkFile.delete();
				apkFile.createNewFile();
			}
			fis = new FileInputStream(temp);
			fos = new FileOutputStream(apkFile);
			byte[] buffer = new byte[2048];

			int length = -1;

			while ((length = fis.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
			}
			if(temp.exists()){
				temp.delete();
			}
			if(apkFile.exists() && apkFile.isFile())
				onDownloadFinished();
			else{
				handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception, including a timeout from AppState.connectTimeout, schedules a
			// ServiceTask on the handler after 500 ms; the partial temp file is kept for resuming.
			handler.postDelayed(new ServiceTask(this), 500);
		} finally {
			// Streams and the HTTP client are released on every path, including the early returns.
			downloadedBytes = 1;
			if (f != null){
				try {
					f.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			client.getConnectionManager().shutdown();
			this.downloading = false;
		}
	}

	/**
	 * Must run before updateProgress, onDownloadFinished or onDownloadFailed, which all use the
	 * notification and notificationManager set here.
	 */
	public void setupProgressNotification() {
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();

		notification.contentView = new RemoteViews(getApplication()
				.getPackageName(), R.layout.app_upgrade_notification);
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(getApplication().getApplicationContext(),
				NewVersionUpdateService.class);
		contentIntent = PendingIntent.getService(this, R.string.app_name,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.icon = R.drawable.noti_ico;
		notification.tickerText = "开始下载";
		notification.contentIntent = contentIntent;
		notification.contentView
				.setProgressBar(R.id.app_upgrade_progressbar, 100, 0, false);
		notification.contentView.setTextViewText(
				R.id.app_upgrade_progresstext, "0%");
		// Cancel then notify under the same id so the first post of a download plays sound and
		// vibration.
		notificationManager.cancel(notificationIcon);
		notificationManager.notify(notificationIcon, notification);
		// Later posts reuse this object with defaults replaced, and updateProgress also clears its
		// sound.
		notification.defaults = 8;
	}

	/** 更新进度 **/
	public void updateProgress(int progress) {
		Log.e("seg", "show progress：" + progress + "；current Thread id:"
				+ Thread.currentThread().getId());
		notification.sound = null;
		notification.contentView.setProgressBar(R.id.app_upgrade_progressbar,
				100, progress, false);
		notification.contentView.setTextViewText(R.id.app_upgrade_progresstext,
				progress + "%");
		notificationManager.notify(notificationIcon, notification);
	}

	/** 下载完成 **/
	public void onDownloadFinished() {
		notification.contentView.setViewVisibility(
				R.id.app_upgrade_progressblock, View.GONE);
		notification.contentIntent = contentIntent;
		notification.contentView.setTextViewText(R.id.app_upgrade_progresstext,
				"下载完成。");
		notification.defaults = Notification.DEFAULT_SOUND;
		notificationManager.notify(notificationIcon, notification);
		// MSG_NONE reaches UpdateMessageHandler 800 ms later, while the notification itself is
		// cancelled right away below.
		Message msg = handler.obtainMessage();
		msg.what = MSG_NONE;
		handler.sendMessageDelayed(msg, 800);
		notificationManager.cancel(notificationIcon);
	}

	/** 下载失败 **/
	public void onDownloadFailed() {
		Toast.makeText(getApplicationContext(), "新版本下载失败",
				Toast.LENGTH_LONG).show();

		notification.defaults = Notification.DEFAULT_SOUND;
		notification.contentIntent = contentIntent;
		notification.contentView.setTextViewText(R.id.app_upgrade_progresstext,
				"下载失败。");
		notificationManager.notify(notificationIcon, notification);
		notificationManager.cancel(notificationIcon);
		// Failure stops the service, and onDestroy then ends the process.
		stopSelfService();
	}

	/**
	 * Extra key checked by onStartCommand; its presence alone, not its value, selects the
	 * UpdateCheckThread path.
	 */
	public static final String ACTION_DOVERSION_UPDATE = "NewVersionUpdateService.ACTION_DOVERSION_UPDATE";
}
