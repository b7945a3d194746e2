/*
 * Maintenance-reminder record that mirrors the sample JSON below: identifiers as text, total and
 * maintenance mileage, a maintenance time, a notice flag and a stamp. Unlike the other beans that
 * wrap server data, it is not Serializable.
 */
package com.privilin.client.bean;

public class MainTainBean {
	/**
	   tmote_mile_mgr:
	 {"id":277,"vehicleId":"76","totalMileage":10,"maintainTime":20140906,"maintainMileage":20,"notice":1,"stamp":1409991320545}
	 */
	private String id;
	private String vehicleId;
	private int totalMileage;
	/**
	 * The maintenance time is held as a plain int, and the sample shows an eight-digit value. No
	 * date parsing or range check happens in this class.
	 */
	private int maintainTime;
	private int maintainMileage;
	private int notice;
	private String stamp;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getVehicleId() {
		return vehicleId;
	}
	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}
	public int getTotalMileage() {
		return totalMileage;
	}
	public void setTotalMileage(int totalMileage) {
		this.totalMileage = totalMileage;
	}
	public int getMaintainTime() {
		return maintainTime;
	}
	public void setMaintainTime(int maintainTime) {
		this.maintainTime = maintainTime;
	}
	public int getMaintainMileage() {
		return maintainMileage;
	}
	public void setMaintainMileage(int maintainMileage) {
		this.maintainMileage = maintainMileage;
	}
	public int getNotice() {
		return notice;
	}
	public void setNotice(int notice) {
		this.notice = notice;
	}
	public String getStamp() {
		return stamp;
	}
	public void setStamp(String stamp) {
		this.stamp = stamp;
	}
	
	
}
