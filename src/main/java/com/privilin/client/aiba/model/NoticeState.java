package com.privilin.client.aiba.model;

import java.io.Serializable;

public class NoticeState implements Serializable {
	private static final long serialVersionUID = -5166286059963139641L;
	public String offline = "0";// 离线 1为真 0为假
	public String light = "0";// 灯状态 1为真 0为假
	public String door = "0";// 门锁状态 1为真 0为假
	public String lock = "0";// 锁车状态

	/**
	 * Repeats the field initializers, so every flag starts as "0".
	 */
	public NoticeState() {
		offline = "0";
		light = "0";
		door = "0";
		lock = "0";
	}
}
