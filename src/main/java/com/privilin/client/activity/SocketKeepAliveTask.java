/*
 * When the timer fires, stops the foreground socket, but only if a WebSokectService instance
 * exists and reports a connection. Otherwise it does nothing.
 */
package com.privilin.client.activity;

import com.privilin.client.wbsocket.WebSokectService;

import java.util.TimerTask;

class SocketKeepAliveTask extends TimerTask {

	final BaseActivity activity;

	SocketKeepAliveTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (WebSokectService.getInstance() != null
				&& WebSokectService.getInstance().isSocketConnected()) {
			WebSokectService.stopForegroundSocket();
		}
	}
}
