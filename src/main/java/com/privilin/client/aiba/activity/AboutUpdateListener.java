/*
 * Reacts to the result of an update check: it dismisses every loading dialog, then maps the status
 * code to a dialog or a toast. Code 0 shows either a scan-to-update notice or the update dialog,
 * depending on whether AppConfig.basicUrl contains "scrm". Code 1 reports the app as current, and
 * codes 2 and 3 show short toasts.
 */
package com.privilin.client.aiba.activity;

import com.privilin.client.aiba.AppConfig;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.aiba.widget.AlertDialogBuilder;
import com.privilin.client.view.LoadingDialogs;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class AboutUpdateListener implements UmengUpdateListener
{
	final AiBaAboutActivity aboutActivity;

	AboutUpdateListener( AiBaAboutActivity aboutActivity )
	{
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void onUpdateReturned( int updateStatus, UpdateResponse updateInfo )
	{
		LoadingDialogs.dismissAll();
		// Status codes other than 0 to 3 match no case, so the user only sees the loading dialog
		// go away.
		switch ( updateStatus )
		{
		case 0: // has update
			// Without "scrm" in the base URL, only a notice with a no-op button appears, and the
			// break skips the update dialog.
			if ( !AppConfig.basicUrl.contains( "scrm" ) )
			{
				new AlertDialogBuilder( aboutActivity )
				.create()
				.setTitle( "提示" )
				.setMessage(
						"autoapp测试环境版本有更新，请尽快扫码更新，以免影响使用!" )
				.setNegativeButton( "确定", new NoopClickListener( this ) ).show();
				break;
			}
			// Not cancelable, so one of the two buttons must be chosen. The negative label depends
			// on AppConfig.isForcedUpdate.
			new AlertDialogBuilder( aboutActivity )
			.create()
			.setCancelable( false )
			.setTitle( "有可用的新版本" )
			.setMessage( updateInfo.updateLog )
			.setMessageGravityLeft()
			.setNegativeButton( AppConfig.isForcedUpdate ? "退出程序" : "暂不更新", new AiBaConfigClickListener( this ) )
			.setPositiveButton( "立即更新", new UpdateDownloadListener( this, updateInfo ) ).show();
			break;
		case 1: // has no update
			new AlertDialogBuilder( aboutActivity )
			.create()
			.setTitle( "提示" )
			.setMessage( "已经是最新版本" )
			.setNegativeButton( "确定", new TraceClickListener( this ) ).show();
			break;
		case 2: // none wifi
			ToastUtil.showShortToast( "没有wifi连接， 只在wifi下更新" );
			break;
		case 3: // time out
			ToastUtil.showShortToast( "超时" );
			break;
		}
	}
}
