/*
 * Holds the message content and Context that every handler shares. Subclasses decode the content
 * in parse and send it in broadcast, and both defaults here report success with 0.
 */
package com.privilin.client.wbsocket.handler;

import android.content.Context;

import cc.brarano.gboss.comcenter.buff.ComCenterDataBuff;

import com.google.protobuf.ByteString;

/**
 *  消息处理类的父类，解析消息内容并发送广播
 */
public class BaseMessageHandler {

	protected ByteString content = null;
	protected int code = 0;
	protected String resultMessage = "成功";
	protected Context context;

	/**
	 * 从消息中获取内容数据
	 * @param msg
	 * @param con
	 */
	public BaseMessageHandler(ComCenterDataBuff.ComCenterMessage.ComCenterBaseMessage msg, Context con) {
		// The content is read from the message once, here, and the subclasses work on this field
		// from then on.
		this.content = msg.getContent(); 
		this.context = con;
	}

	/**
	 * 解析消息，0为成功，反之为失败
	 * 该方法返回0
	 * @return short
	 */
	public short parse() {
		return 0;
	}

	/**
	 * 发送广播
	 * @return short 
	 */
	public short broadcast() {
		return 0;
	}

}
