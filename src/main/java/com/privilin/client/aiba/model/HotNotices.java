/*
 * Notice summary holding a total, a Notice created up front and a default_notice string.
 */
package com.privilin.client.aiba.model;

public class HotNotices extends BaseModel{
	public int total = 0;// 消息总数
	public Notice notice = new Notice();// 最后一条普通消息
	public String default_notice = "";

}
