package com.privilin.client.wbsocket.callback;

/**
 * Callbacks that each take one raw byte array.
 */
public interface PacketListener {

	public void onMessage(byte[] data);
	
	public void onData(byte[] data);
	
	public void onFrame(byte[] data);
	
	public void onPayload(byte[] data);
	
	public void onContent(byte[] data);
	
}
