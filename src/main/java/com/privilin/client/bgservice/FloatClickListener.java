/*
 * Click handler for the floating view that opens MobileMapActivity from the service with extras
 * fromoutside=true and type=3.
 */
package com.privilin.client.bgservice;

import android.content.Intent;
import android.view.View;

import com.privilin.client.activity.subActivity.MobileMapActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class FloatClickListener implements View.OnClickListener {
	final MainThreadBgService service;

	FloatClickListener(MainThreadBgService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		Intent intent = new Intent(service, MobileMapActivity.class);
		// A service is not an activity, so the launch needs a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("fromoutside", true);
		intent.putExtra("type", 3);
		service.startActivity(intent);
	}

}
