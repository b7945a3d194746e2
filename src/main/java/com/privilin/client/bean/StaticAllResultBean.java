/*
 * Holds one record of driving statistics: id, call letter, an oil cost value, month, stamp,
 * maximum speed, a drive time both as a long and as text, and a list of StaticItemBean entries.
 * Unlike most beans in this package, it does not implement Serializable. Every value is stored and
 * returned as is.
 */
package com.privilin.client.bean;

import java.util.ArrayList;

public class StaticAllResultBean {

	private String id;

	private String callLetter;

	private double oilcast;

	private String month;
	
	private String driveTimeLength;
	
	private double maxSpeed;

	
	public double getOilcast() {
		return oilcast;
	}
	public void setOilcast(double oilcast) {
		this.oilcast = oilcast;
	}
	/**
	 * Some fields are declared between the methods; Java allows this, and they behave like the
	 * fields above.
	 */
	private String stamp;

	/**
	 * The list reference is stored and returned without copying, so changes made by a caller to
	 * the returned list also change this bean's list.
	 */
	private ArrayList<StaticItemBean> itemBeans;
	
	/**
	 * The long and the driveTimeLength text are set separately, so nothing keeps the two in
	 * agreement.
	 */
	private long driveTime;
	
	public ArrayList<StaticItemBean> getItemBeans() {
		return itemBeans;
	}
	public void setItemBeans(ArrayList<StaticItemBean> itemBeans) {
		this.itemBeans = itemBeans;
	}
	public String getId() {
		return id;
	}
	public double getMaxSpeed() {
		return maxSpeed;
	}
	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
	public long getDriveTime() {
		return driveTime;
	}
	public void setDriveTime(long driveTime) {
		this.driveTime = driveTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCallLetter() {
		return callLetter;
	}
	public void setCallLetter(String callLetter) {
		this.callLetter = callLetter;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getStamp() {
		return stamp;
	}
	public void setStamp(String stamp) {
		this.stamp = stamp;
	}
	public String getDriveTimeLength() {
		return driveTimeLength;
	}
	public void setDriveTimeLength(String driveTimeLength) {
		this.driveTimeLength = driveTimeLength;
	}
	
}
