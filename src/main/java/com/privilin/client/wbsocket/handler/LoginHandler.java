/*
 * Handles the login reply (id 8001). parse decodes Login_ACK into retcode, retMsg and username and
 * returns 0, or returns 25 on a decode failure. broadcast sends the raw bytes as "loginack", with
 * type 8001, to receivers in this app.
 */
package com.privilin.client.wbsocket.handler;

import android.content.Context;
import android.content.Intent;

import cc.brarano.gboss.comcenter.buff.ComCenterDataBuff;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * 应答登录信息
 * ModuleID = 8001
 */
public class LoginHandler extends BaseMessageHandler {

	protected int retcode = 0;
	protected String retMsg = "";
	protected String username = "";

	/**
	 * 从消息中获取内容数据
	 * @param msg
	 * @param con
	 */
	public LoginHandler(ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage msg, Context con) {
		super(msg, con);
	}

	
	@Override
	public short parse() {
		short result = 25;
		try {

			ComCenterDataBuff.Login_ACK rspMsg = ComCenterDataBuff.Login_ACK.parseFrom(this.content);

			// If parseFrom throws, none of these are assigned, so they keep their defaults: 0, an
			// empty string and an empty string.
			this.retcode = rspMsg.getRetcode();
			this.retMsg = rspMsg.getRetmsg();
			this.username = rspMsg.getUsername();

			result = 0;
		} catch (InvalidProtocolBufferException e) {
			result = 25;
		}

		return result;
	}

	

	@Override
	public short broadcast() {
		
		if (context != null) {
			Intent intent = new Intent();
			intent.setAction("com.privilin.wstest");
			// setPackage limits delivery to receivers in this app's own package.
			intent.setPackage(context.getPackageName());
			intent.putExtra("loginack", content.toByteArray());
			intent.putExtra("type", (short) 8001);
			
			context.sendBroadcast(intent);
		}

		return super.broadcast();
	}

}
