/*
 * Serializable summary of a report: time text, mileage, remaining fuel and a state string, with
 * plain accessors.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class GpsInfoMain implements Serializable {

	private static final long serialVersionUID = 37110763369940882L;
	
	 String gpsTime;
	 float mileage;
	 float oilRemain;
	 String vehicleState;
	public String getVehicleState() {
		return vehicleState;
	}
	public void setVehicleState(String vehicleState) {
		this.vehicleState = vehicleState;
	}
	public String getGpsTime() {
		// Only the time getter has a fallback, turning null into a placeholder text, while the
		// other getters return their fields unchanged.
		if(gpsTime!=null){
			return gpsTime;
		}
		return "暂无数据";
	}
	public void setGpsTime(String gpsTime) {
		this.gpsTime = gpsTime;
	}
	public float getMileage() {
		return mileage;
	}
	public void setMileage(float mileage) {
		this.mileage = mileage;
	}
	public float getOilRemain() {
		return oilRemain;
	}
	public void setOilRemain(float oilRemain) {
		this.oilRemain = oilRemain;
	}
}
