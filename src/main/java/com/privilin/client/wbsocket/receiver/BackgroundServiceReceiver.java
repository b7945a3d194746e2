/*
 * Maps each intent's short "type" extra to one PacketListener callback. Each callback gets the
 * byte array stored under that type's own extra name, and unknown types are ignored.
 */
package com.privilin.client.wbsocket.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privilin.client.wbsocket.callback.PacketListener;

/**
 * Takes the message handlers' "com.privilin.wstest" broadcasts and hands each one's raw bytes to
 * the listener, by the message id in "type".
 */
public class BackgroundServiceReceiver extends BroadcastReceiver {

	private final PacketListener listener;

	public BackgroundServiceReceiver(PacketListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing "type" reads as 0, which matches no case.
		switch (intent.getShortExtra("type", (short) 0)) {
		// A missing byte-array extra comes back as null and is passed on as it is.
		case 8001:
			listener.onLoginAck(intent.getByteArrayExtra("loginack"));
			break;
		case 8011:
			listener.onAddMonitorAck(intent.getByteArrayExtra("addmonitorack"));
			break;
		case 8013:
			listener.onLastInfoAck(intent.getByteArrayExtra("lastinfoack"));
			break;
		case 8014:
			listener.onHistoryInfoAck(intent.getByteArrayExtra("historyinfoack"));
			break;
		case 2001:
			listener.onDeliverGps(intent.getByteArrayExtra("delivergpsack"));
			break;
		default:
			break;
		}
	}
}
