package com.privilin.client.activity;

import com.privilin.client.appengine.session.AppState;
import com.privilin.client.wbsocket.WebSokectService;

class SocketRegisterThread extends Thread {

	final MainActivity activity;

	SocketRegisterThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String selectCallLetter = AppState.getSelectedVehicle()
				.getCallLetter();
		WebSokectService ws = WebSokectService.getInstance();
		try {
			// Register and bind are tried separately, so bind is still attempted if register
			// fails.
			ws.sendAddMonitor(selectCallLetter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ws.sendAddMonitor(selectCallLetter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
