/*
 * Immutable-looking trip summary that is actually mutable: all eight values are strings set
 * through one constructor, and each can be replaced later through its setter. No value is parsed
 * or checked, so distance and fuel figures come back exactly as they were passed.
 */
package com.privilin.client.bean;

public class CarUseInfoBean {
	 private String startTime; // 行车开始时间

	 private  String endTime;  // 行车结束时间

	 private String startAddr; // 开始地址
	
	 private  String endAddr ; // 结束地址

	 /**
	  * Kept as text, so any formatting or units are whatever the caller passed in.
	  */
	 private String fuelConsumptionPerHunred; // 百公里耗油量
	
	 private String fuelConsumption;//总耗油量
	 
	 private String miles; // 总里程

	private String brakeTime;
	
	public String getMiles() {
		return miles;
	}

	public void setMiles(String miles) {
		this.miles = miles;
	}
	
	public String getBrakeTime() {
		return brakeTime;
	}

	public void setBrakeTime(String brakeTime) {
		this.brakeTime = brakeTime;
	}

	/**
	 * The only constructor, so all eight strings must be given, in this order: start and end time,
	 * start and end address, fuel per hundred, total fuel, distance, then brake time.
	 */
	public CarUseInfoBean(String startTime,String endTime,String startAddr,String endAddr,String fuelConsumptionPerHunred,String fuelConsumption,String miles,String brakeTime){
		this.startTime = startTime;
		this.endTime = endTime;
		this.startAddr= startAddr;
		this.endAddr = endAddr;
		this.fuelConsumptionPerHunred = fuelConsumptionPerHunred;
		this.fuelConsumption = fuelConsumption;
		this.miles = miles;
		this.brakeTime = brakeTime;
	}

	public String getStartAddr() {
		return startAddr;
	}

	public void setStartAddr(String startAddr) {
		this.startAddr = startAddr;
	}

	public String getEndAddr() {
		return endAddr;
	}

	public void setEndAddr(String endAddr) {
		this.endAddr = endAddr;
	}

	public String getFuelConsumptionPerHunred() {
		return fuelConsumptionPerHunred;
	}

	public void setFuelConsumptionPerHunred(String fuelConsumptionPerHunred) {
		this.fuelConsumptionPerHunred = fuelConsumptionPerHunred;
	}

	public String getFuelConsumption() {
		return fuelConsumption;
	}

	public void setFuelConsumption(String fuelConsumption) {
		this.fuelConsumption = fuelConsumption;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
