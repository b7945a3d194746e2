/*
 * Hosts CommandSendFragment under a title bar whose image button is hidden and whose text button
 * becomes the 客服 button. Back finishes the screen, and 客服 opens a dialog whose call and cancel
 * buttons get listeners built with this activity and the dialog.
 */
package com.privilin.client.activity.subActivity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.activity.maintab.CommandSendFragment;
import com.privilin.moofun.R;

/**
 * 远程控制：指令下发页，标题栏右侧可拨打客服电话
 */
public class RemoteControlActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_control_layout);
		((TextView) findViewById(R.id.title_center_tv)).setText("远程控制");
		findViewById(R.id.title_right_img_butn).setVisibility(View.GONE);
		Button call = (Button) findViewById(R.id.title_right_butn);
		call.setText("客服");
		call.setVisibility(View.VISIBLE);
		call.setOnClickListener(this);
		findViewById(R.id.title_back_butn).setOnClickListener(this);
		// The fragment is added only on first creation, because after a restore the fragment
		// manager already brings the earlier one back and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.remote_control_content, new CommandSendFragment()).commit();
		}
	}

	@Override
	public void onClick(View v) {
		// Only back and 客服 use this listener, so any other click opens the dialog.
		if (v.getId() == R.id.title_back_butn) {
			finish();
			return;
		}
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.remote_control_call_dialog);
		dialog.findViewById(R.id.remote_call_butn).setOnClickListener(new RemoteControlCallClickListener(this, dialog));
		dialog.findViewById(R.id.remote_cancel_butn).setOnClickListener(new RemoteControlDismissClickListener(this, dialog));
		dialog.show();
	}
}
