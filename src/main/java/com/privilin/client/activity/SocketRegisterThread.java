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
			// Register and the last-info request are tried separately, so the chosen car's last
			// position is still asked for if register fails.
			ws.sendAddMonitor(selectCallLetter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ws.requestLastInfoSpeed(selectCallLetter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
