/*
 * Waits one second off the handler's thread, then sends the login through the handler's service.
 */
package com.privilin.client.wbsocket;

class DelayedLoginThread extends Thread {
	final WebSocketHandler handler;
	
	DelayedLoginThread(WebSocketHandler handler){
		this.handler = handler;
	}
	@Override
	public void run() {
		try {
			Thread.sleep(1000);
			handler.service.sendLogin();
		} catch (Exception e) {
		}
	}
}
