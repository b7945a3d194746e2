/*
 * Callback for five server replies and pushes, each handed over as its raw payload bytes.
 */
package com.privilin.client.wbsocket.callback;

public interface PacketListener {

	public void onLoginAck(byte[] data);
	
	public void onAddMonitorAck(byte[] data);
	
	public void onLastInfoAck(byte[] data);
	
	public void onHistoryInfoAck(byte[] data);
	
	public void onDeliverGps(byte[] data);
	
}
