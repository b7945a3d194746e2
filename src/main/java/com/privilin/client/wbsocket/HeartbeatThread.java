/*
 * Sends a heartbeat every minute while the service stays active, then clears the service's
 * reference to this thread.
 */
package com.privilin.client.wbsocket;

class HeartbeatThread extends Thread {

	final WebSokectService service;

	HeartbeatThread(WebSokectService service) {
		this.service = service;
	}

	@Override
	public void run() {

		while (service.serviceActive) {

			service.sendHeartbeat();
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}

		service.heartbeatThread = null;

	} // run
}
