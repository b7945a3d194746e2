/*
 * Holds one set of driving statistics as mutable fields: a drive duration and a time as long
 * values, and a total length, total oil and maximum speed as double values. Each setter stores its
 * argument as given, with no checks or unit conversion.
 */
package com.privilin.client.bean;

public class StaticItemBean {

	private long driveTimeLength;
	private double totoalLength;
	private double totalOil;
	private long time;
	private double maxSpeed;
	
	public long getDriveTimeLength() {
		return driveTimeLength;
	}
	public void setDriveTimeLength(long driveTimeLength) {
		this.driveTimeLength = driveTimeLength;
	}
	public double getTotoalLength() {
		return totoalLength;
	}
	public void setTotoalLength(double totoalLength) {
		this.totoalLength = totoalLength;
	}
	public double getTotalOil() {
		return totalOil;
	}
	public void setTotalOil(double totalOil) {
		this.totalOil = totalOil;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public double getMaxSpeed() {
		return maxSpeed;
	}
	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
	
	
	
}
