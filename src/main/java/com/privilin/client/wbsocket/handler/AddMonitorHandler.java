package com.privilin.client.wbsocket.handler;

import android.content.Context;
import android.content.Intent;

import cc.brarano.gboss.comcenter.buff.ComCenterDataBuff;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * ModuleID = 8011
 * 应答加入监控信息通知
 * 
 *	该类对加入监控信息通知的 内容 进行解析
 */
public class AddMonitorHandler extends BaseMessageHandler {
	
	protected int retcode = 0;
	protected String retMsg = "";

	public AddMonitorHandler(ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage msg, Context con) {
		super(msg, con);
	}

	/**
	 * parse() 将 内容数据 转化
	 * 		ByteString--转--AddMonitor_ACK
	 * 		获取  AddMonitor_ACK 中的 信息 :retcode
	 * 解析成功返回0，失败返回25
	 */
	
	@Override
	public short parse() {
		// Starts at 25 so any decode failure reports 25; 0 means retcode was read.
		short result = 25;
		try {

			ComCenterDataBuff.AddMonitor_ACK rspMsg = ComCenterDataBuff.AddMonitor_ACK.parseFrom(this.content);

			this.retcode = rspMsg.getRetcode();

			result = 0;
		} catch (InvalidProtocolBufferException e) {

			result = 25;
		}

		return result;
	}

	/**
	 * broadcast() 广播 监控信息
	 * 该方法  广播 的内容如下：	intent对象
	 * 			content.toByteArray() 内容数据 对应Extra的"addmonitorack"
	 * 			8011 对应Extra的"type"，类型为short
	 */
	
	@Override
	public short broadcast() {
		
		// Without a context nothing is broadcast, but the base result is still returned.
		if (context != null) {
			Intent intent = new Intent();
			intent.setAction("com.privilin.wstest");
			// The package limits delivery to receivers inside this app.
			intent.setPackage(context.getPackageName());
			intent.putExtra("addmonitorack", content.toByteArray());
			// Receivers of "com.privilin.wstest" tell replies apart by this short, which matches the
			// message id.
			intent.putExtra("type", (short) 8011);
			
			context.sendBroadcast(intent);
		}

		return super.broadcast();
	}

}
