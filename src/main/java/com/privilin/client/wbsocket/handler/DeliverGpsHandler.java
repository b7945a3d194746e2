/*
 * Handles GPS push messages (id 2001). parse returns 0 if the content decodes as DeliverGPS and 25
 * if it does not. broadcast sends the raw content bytes as "delivergpsack", with type 2001, on the
 * shared action to receivers in this app.
 */
package com.privilin.client.wbsocket.handler;

import android.content.Context;
import android.content.Intent;

import cc.brarano.gboss.comcenter.buff.ComCenterDataBuff;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * ModuleID = 2001
 * GPS信息推送
 */
public class DeliverGpsHandler extends BaseMessageHandler {

	protected int retcode = 0;
	
	
	public DeliverGpsHandler(ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage msg, Context con) {
		super(msg, con);
	}

	
	@Override
	public short parse() {
		// The result starts at 25, so any path that leaves the try without reaching the assignment
		// reports failure.
		short result = 25;
		try {

			ComCenterDataBuff.DeliverGPS gpsinfo = ComCenterDataBuff.DeliverGPS.parseFrom(this.content);

			
			gpsinfo.getGpsinfo();
			result = 0;
		} catch (InvalidProtocolBufferException e) {
			result = 25;
		}

		return result;
	}

	

	/**
	 * 广播GPS信息
	 */
	@Override
	public short broadcast() {
		
		// broadcast does not check parse's result, so the raw bytes are sent either way. Without a
		// Context nothing is sent, but the base still returns 0.
		if (context != null) {
			Intent intent = new Intent();
			intent.setAction("com.privilin.wstest");
			intent.setPackage(context.getPackageName());
			intent.putExtra("delivergpsack", content.toByteArray());
			// Receivers of "com.privilin.wstest" tell replies apart by this short, which matches the
			// message id.
			intent.putExtra("type", (short) 2001);
			context.sendBroadcast(intent);
			
		}

		return super.broadcast();
	}

}
