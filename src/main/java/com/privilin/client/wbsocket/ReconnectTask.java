package com.privilin.client.wbsocket;

import java.util.TimerTask;

/**
 * The resend timer's task: drops or resends the commands still waiting for an answer.
 */
class ReconnectTask extends TimerTask {

	final WebSokectService service;

	ReconnectTask(WebSokectService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// An exception escaping a TimerTask would cancel the timer.
		try {
			service.resendPendingCommands();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
