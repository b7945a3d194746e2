/*
 * Handles the recent-info reply (id 8013). parse returns 0 if the content decodes as
 * GetLastInfo_ACK and 25 if it does not. broadcast sends the raw bytes as "lastinfoack", with type
 * 8013, to receivers in this app.
 */
package com.privilin.client.wbsocket.handler;

import android.content.Context;
import android.content.Intent;

import cc.brarano.gboss.comcenter.buff.ComCenterDataBuff;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 *  ModuleID = 8013
 *  应答获取最近信息
 *  该类对获取最近信息应答 的 内容 进行解析
 */
public class LastInfoHandler extends BaseMessageHandler {


	protected int retcode = 0;

	public LastInfoHandler(ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage msg, Context con) {
		super(msg, con);
	}

	
	/**
	 * parse() 将 内容数据 转化
	 * 		ByteString--转--GetLastInfo_ACK
	 * 解析成功返回0，失败返回25
	 */
	@Override
	public short parse() {
		short result = 25;
		try {
			// Success only means that the bytes decode; no field of the reply is copied into the
			// handler.
			ComCenterDataBuff.GetLastInfo_ACK rspMsg = ComCenterDataBuff.GetLastInfo_ACK.parseFrom(this.content);

			result = 0;
		} catch (InvalidProtocolBufferException e) {
			result = 25;
		}

		return result;
	}

	/**
	 * broadcast() 广播 获取 最近的信息
	 * 该方法  广播 的内容如下：	intent对象
	 * 			content.toByteArray() 内容数据 对应Extra的"lastinfoack"
	 * 			8013 对应Extra的"type"，类型为short
	 */
	@Override
	public short broadcast() {
		
		// The raw bytes are sent whatever parse returned. When there is no Context the send is
		// skipped, and broadcast still returns 0.
		if (context != null) {
			Intent intent = new Intent();
			intent.setAction("com.privilin.wstest");
			intent.setPackage(context.getPackageName());
			intent.putExtra("lastinfoack", content.toByteArray());
			intent.putExtra("type", (short) 8013);
			context.sendBroadcast(intent);
	
		}

		return super.broadcast();
	}

}
