/*
 * Shows the driving-restriction rules text passed in the "desc" extra under a fixed title.
 */
package com.privilin.client.aiba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.moofun.R;

public class AiBaLimitGuizeActivity extends BaseActivity{

	private TextView driverDescView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aiba_limit_guize_layout);
		driverDescView = (TextView) findViewById(R.id.limit_driver_desc);
		setTitleText("限行规则");
		initTitleBar();
		Intent intent = getIntent();
		// With no intent the text is empty; otherwise it is whatever the "desc" extra holds.
		String desc = intent!=null?intent.getStringExtra("desc"):"";
		driverDescView.setText(desc);
	}
}
