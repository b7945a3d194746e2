/*
 * Handles messages on the Looper it was created on. what=1 asks the running service for update 8,
 * and other codes do nothing.
 */
package com.privilin.client.wbsocket.handler;

import android.os.Handler;
import android.os.Message;

import com.privilin.client.wbsocket.WebSokectService;

final class ServiceHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			WebSokectService webSokectService = WebSokectService.getInstance();
			if (webSokectService!=null) {
				webSokectService.notifyUpdate(8);
			}
			break;
		default:
			break;
		}
	}
}
