/*
 * Handles the history reply (id 8014). broadcast sends the raw content as "historyinfoack", with
 * type 8014, on the shared action to this app's receivers.
 */
package com.privilin.client.wbsocket.handler;

import android.content.Context;
import android.content.Intent;

import cc.brarano.gboss.comcenter.buff.ComCenterDataBuff;

/**
 * 
 * ModuleID = 8014
 * 获取历史信息应答
 */
public class HistoryInfoHandler extends BaseMessageHandler {

	protected int retcode = 0;

	/**
	 * 从消息中获取内容数据
	 * @param msg
	 * @param con
	 */
	public HistoryInfoHandler(ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage msg, Context con) {
		super(msg, con);
	}

	
	@Override
	public short parse() {

		return 0;
	}

	/**
	 * 广播历史信息
	 */
	@Override
	public short broadcast() {

		// With a null Context nothing is broadcast, yet the method still returns 0 from the base
		// class.
		if (context != null) {
			Intent intent = new Intent();
			intent.setAction("com.privilin.wstest");
			intent.setPackage(context.getPackageName());
			intent.putExtra("historyinfoack", content.toByteArray());
			intent.putExtra("type", (short) 8014);

			context.sendBroadcast(intent);

		}

		return super.broadcast();
	}

}
