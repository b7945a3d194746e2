/*
 * Shows a dialog offering to install a downloaded update when started with a "vercode" extra,
 * using that value in the title. installApk opens the package installer on a fixed APK file in the
 * app's external files directory and then finishes. The activity registers itself in the app's
 * shared activity list and consumes the HOME key.
 */
package com.privilin.client.activity.subActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.privilin.client.activity.SubBaseActivity;
import com.privilin.client.appengine.SysApp;
import com.privilin.moofun.R;

import java.io.File;

public class UpdateShowActivity extends SubBaseActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.drawable.welcome);
		SysApp.instance.activities.add(this);
		Intent intent=getIntent();
		// Without the "vercode" extra, no dialog is shown and only the window background appears.
		if(intent.hasExtra("vercode")){
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setOnKeyListener(new UpdateShowKeyListener(this));
						builder.setTitle("发现新的《行易通》安卓软件版本：" + intent.getStringExtra("vercode"));
						builder.setMessage("尊敬的用户:\n新版本的蓝途已下载到本机，点击确定按钮安装。\n如果您在使用过程中有任何建议，请通过《蓝途官网》或者《问题建议》功能提出，我们将在第一时间答复您。");
						builder.setIcon(R.drawable.help_set_car);
						builder.setPositiveButton("我接受", new UpdateShowConfirmListener(this));
						AlertDialog dialog = builder.create();
						dialog.show();
				}
		super.onStart();
	}
	
	
	final void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Passing null for the type gives the root of the app's own external files directory.
		File file = new File(getExternalFilesDir(null),"privilin.apk");
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
		UpdateShowActivity.this.finish();
	}
	
	
	@Override
	public void onAttachedToWindow() {
		// Below Ice Cream Sandwich, this window type lets the activity receive HOME in onKeyDown.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		}
		super.onAttachedToWindow();
	}

	/**
	 * Returning true for HOME stops it from being handled further, while every other key goes to
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consume the HOME key
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
