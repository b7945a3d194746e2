/*
 * Serializable holder of a customer id and five further text fields, including offline, light,
 * door and unlock values and a stamp. Each value is stored and returned unchanged, with no parsing
 * or defaults.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class NotiStateBean implements Serializable{

	
	private static final long serialVersionUID = 6588716813352521922L;

	private String customerId;

	/**
	 * Every state value is kept as text, so callers must interpret it themselves. A field that was
	 * never set reads as null.
	 */
	private String offline;
	private String light;
	private String door;
	private String unlock;
	private String stamp;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getOffline() {
		return offline;
	}

	public void setOffline(String offline) {
		this.offline = offline;
	}

	public String getLight() {
		return light;
	}

	public void setLight(String light) {
		this.light = light;
	}

	public String getDoor() {
		return door;
	}

	public void setDoor(String door) {
		this.door = door;
	}

	public String getUnlock() {
		return unlock;
	}

	public void setUnlock(String unlock) {
		this.unlock = unlock;
	}

	public String getStamp() {
		return stamp;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

}
