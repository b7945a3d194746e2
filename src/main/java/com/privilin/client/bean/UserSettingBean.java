/*
 * Carries a customer id together with a Linkman and a Driver object. Because it implements
 * Serializable, serializing an instance succeeds only if the held Linkman and Driver are
 * serializable too, or null.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class UserSettingBean implements Serializable {

	private String customerId;
	private Linkman linkman;
	private Driver driver;
	private static final long serialVersionUID = -4147292521704016012L;
	
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public Linkman getLinkman() {
		return linkman;
	}
	public void setLinkman(Linkman linkman) {
		this.linkman = linkman;
	}
	public Driver getDriver() {
		return driver;
	}
	public void setDriver(Driver driver) {
		this.driver = driver;
	}
	
}
