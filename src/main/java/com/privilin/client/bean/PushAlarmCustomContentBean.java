/*
 * Serializable holder of the fields carried in a pushed alarm: customer, call letter, plate
 * number, a cmdsn value, a numeric type and a uri. All values are stored and returned unchanged.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class PushAlarmCustomContentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String customerId;
	
	private String callLetter;
	
	private String plateNumber;
	
	private String cmdsn;
	
	/**
	 * Boxed Integer, so the type may be null when unset. Unboxing it to int in that case throws
	 * NullPointerException.
	 */
	private Integer type;
	
	private String uri;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCallLetter() {
		return callLetter;
	}

	public void setCallLetter(String callLetter) {
		this.callLetter = callLetter;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getCmdsn() {
		return cmdsn;
	}

	public void setCmdsn(String cmdsn) {
		this.cmdsn = cmdsn;
	}
	
	
}
