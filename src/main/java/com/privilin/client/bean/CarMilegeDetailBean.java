/*
 * Bean holding one set of driving statistics, with plain getters and setters over its fields.
 * Event times and engine speed are ints, while speeds, temperature, voltage and average fuel use
 * are doubles. No accessor validates or converts, so values read back exactly as they were set.
 */
package com.privilin.client.bean;

public class CarMilegeDetailBean {
	/**
	 * Fields have package access, so code in the same package can also read and write them without
	 * the accessors.
	 */
	int brakeTime;              //刹车时间
	int emergencyBreakTime;     //急刹车时间
	int fatigueDriveTime;       //疲劳驾驶时间
	int overspeedTime;          //超速时间
	int engineMaxSpeed;         //发动机最大转速
	int emergencyAccelerateTime;//急加速时间
	
	/**
	 * The maximum speed has only its accessors below; the engine speed field above is a separate
	 * int.
	 */
	double maxSpeed;
	double averageSpeed;
	double engineMaxTemperatrue; //发动最大温度
	double voltage;              //电瓶电压
	double oilAverage;           //油耗平均
	
	
	public int getBrakeTime() {
		return brakeTime;
	}
	public void setBrakeTime(int brakeTime) {
		this.brakeTime = brakeTime;
	}
	public int getEmergencyBreakTime() {
		return emergencyBreakTime;
	}
	public void setEmergencyBreakTime(int emergencyBreakTime) {
		this.emergencyBreakTime = emergencyBreakTime;
	}
	/**
	 * Declared among the methods, but it is an ordinary instance field with the same package
	 * access as the others.
	 */
	int accelerateTime;     //加速时间
	
	
	public int getAccelerateTime() {
		return accelerateTime;
	}
	public void setAccelerateTime(int accelerateTime) {
		this.accelerateTime = accelerateTime;
	}
	public int getEmergencyAccelerateTime() {
		return emergencyAccelerateTime;
	}
	public void setEmergencyAccelerateTime(int emergencyAccelerateTime) {
		this.emergencyAccelerateTime = emergencyAccelerateTime;
	}
	public double getAverageSpeed() {
		return averageSpeed;
	}
	public void setAverageSpeed(double averageSpeed) {
		this.averageSpeed = averageSpeed;
	}
	public double getEngineMaxTemperatrue() {
		return engineMaxTemperatrue;
	}
	public void setEngineMaxTemperatrue(double engineMaxTemperatrue) {
		this.engineMaxTemperatrue = engineMaxTemperatrue;
	}
	public int getEngineMaxSpeed() {
		return engineMaxSpeed;
	}
	public void setEngineMaxSpeed(int engineMaxSpeed) {
		this.engineMaxSpeed = engineMaxSpeed;
	}
	public double getVoltage() {
		return voltage;
	}
	public void setVoltage(double voltage) {
		this.voltage = voltage;
	}
	public double getOilAverage() {
		return oilAverage;
	}
	public void setOilAverage(double oilAverage) {
		this.oilAverage = oilAverage;
	}
	public int getFatigueDriveTime() {
		return fatigueDriveTime;
	}
	public void setFatigueDriveTime(int fatigueDriveTime) {
		this.fatigueDriveTime = fatigueDriveTime;
	}
	public double getMaxSpeed() {
		return maxSpeed;
	}
	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
	public int getOverspeedTime() {
		return overspeedTime;
	}
	public void setOverspeedTime(int overspeedTime) {
		this.overspeedTime = overspeedTime;
	}
	
	
	
	

}
