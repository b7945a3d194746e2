/*
 * Hosts several pop-ups on one screen, chosen by which extra the intent carries: a notice from the
 * car centre or push, a command result, the new-version and no-new-version prompts, and a checking
 * progress dialog that a later intent closes. The extras are tested in a fixed order and the first
 * one found wins. An intent with none of them finishes the screen. A new intent to a running
 * instance goes through the same choice, which is how the close request reaches the progress
 * dialog opened earlier.
 */
package com.privilin.client.activity.subActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.privilin.client.bean.NotificationBean;
import com.privilin.client.bean.PushAlarmBean;
import com.privilin.client.bgservice.NewVersionUpdateService;
import com.privilin.moofun.R;

/**
 * 弹框页面：车辆中心/推送的通知、指令结果，版本更新的提示与进度
 */
public class AlertActivity extends Activity {

	/**
	 * Kept across intents so that INTENT_CLOSE_PROGRESS_DIALOG can dismiss the dialog an earlier
	 * intent opened.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that later getIntent calls see this intent, not the first one.
		setIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		if (intent.hasExtra("INTENT_SHOW_COMMAND_DIALOG")) {
			Object notice = intent.getSerializableExtra("INTENT_SHOW_COMMAND_DIALOG");
			// Only these two notice types are shown. Any other object, or null, finishes the
			// screen at once.
			if (notice instanceof GBossDataBuff.AppNoticeInfo) {
				GBossDataBuff.AppNoticeInfo info = (GBossDataBuff.AppNoticeInfo) notice;
				showNoticeDialog(info.getTitle(), info.getContent());
			} else if (notice instanceof PushAlarmBean) {
				PushAlarmBean alarm = (PushAlarmBean) notice;
				showNoticeDialog(alarm.getTitle(), alarm.getContent());
			} else {
				finish();
			}
		} else if (intent.hasExtra("INTENT_SHOW_COMMAND_DIALOG_QUERY_BY_SN")) {
			NotificationBean bean = (NotificationBean) intent
					.getSerializableExtra("INTENT_SHOW_COMMAND_DIALOG_QUERY_BY_SN");
			// 指令结果：确定后通知指令列表刷新
			setContentView(R.layout.alert_command_dialog);
			((TextView) findViewById(R.id.alert_title)).setText(bean.getTitle());
			((TextView) findViewById(R.id.alert_content)).setText(bean.getContent());
			findViewById(R.id.alert_ok).setOnClickListener(new AlertSendBroadcastListener(this));
			findViewById(R.id.alert_close).setOnClickListener(new AlertFinishListener(this));
		} else if (intent.hasExtra("INTENT_SHOW_NEW_NEWDIALOG")) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.alert_new_version)
					.setMessage(intent.getStringExtra("INTENT_SHOW_NEW_NEWDIALOG"))
					.setPositiveButton(R.string.alert_download, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Hands the download to the update service before the dialog closes.
							startUpdate();
							dialog.dismiss();
						}
					})
					.setNegativeButton(R.string.alert_later, new AlertDismissClickListener(this))
					.setOnDismissListener(new AlertDismissFinishListenerTwo(this))
					.show();
		} else if (intent.hasExtra("INTENT_SHOW_NO_NEWDIALOG")) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.alert_title)
					.setMessage(R.string.alert_no_new_version)
					.setPositiveButton(R.string.alert_ok, new AlertCloseClickListener(this))
					.setOnDismissListener(new AlertDismissFinishListenerTwo(this))
					.show();
		} else if (intent.hasExtra("INTENT_SHOW_PROGRESS_DIALOG")) {
			// The dialog is indeterminate and cancelable, so the back key can close it and its
			// dismiss listener then runs.
			progressDialog = ProgressDialog.show(this, null, getString(R.string.alert_checking), true, true);
			progressDialog.setOnDismissListener(new AlertDismissFinishListenerTwo(this));
		} else if (intent.hasExtra("INTENT_CLOSE_PROGRESS_DIALOG")) {
			// If no progress dialog is showing, there is nothing to close, so the screen itself
			// finishes.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			} else {
				finish();
			}
		} else {
			// INTENT_STOP_SELF
			finish();
		}
	}

	private void showNoticeDialog(String title, String content) {
		new AlertDialog.Builder(this)
				.setTitle(title == null || title.length() == 0 ? getString(R.string.alert_title) : title)
				.setMessage(content)
				.setPositiveButton(R.string.alert_ok, new AlertOkClickListener(this))
				.setOnDismissListener(new AlertDismissFinishListener(this))
				.show();
	}

	/** 交给更新服务下载新版本 **/
	final void startUpdate() {
		Intent intent = new Intent();
		intent.setClass(this, NewVersionUpdateService.class);
		intent.putExtra(NewVersionUpdateService.ACTION_DOVERSION_UPDATE, true);
		startService(intent);
	}
}
