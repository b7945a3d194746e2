/*
 * Holds one maintenance item's id, name, remaining time and mileage, and two int flags for
 * confirmation and reminding, and turns the remaining time into a short display string.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class MaintenanceInfo implements Serializable{
	private static final long serialVersionUID = 5499475321466982219L;
	long maintainId;
	String maintainName;
	double remainTime;
	double remainMileage;
	int iscomfirmed;
	int needtoremind;
	public long getMaintainId() {
		return maintainId;
	}
	public void setMaintainId(long maintainId) {
		this.maintainId = maintainId;
	}
	public String getMaintainName() {
		return maintainName;
	}
	public void setMaintainName(String maintainName) {
		this.maintainName = maintainName;
	}
	public double getRemainTime() {
		return remainTime;
	}
	public void setRemainTime(double remainTime) {
		this.remainTime = remainTime;
	}
	public double getRemainMileage() {
		return remainMileage;
	}
	public void setRemainMileage(double remainMileage) {
		this.remainMileage = remainMileage;
	}
	public int getIscomfirmed() {
		return iscomfirmed;
	}
	public void setIscomfirmed(int iscomfirmed) {
		this.iscomfirmed = iscomfirmed;
	}
	public int getNeedtoremind() {
		return needtoremind;
	}
	public void setNeedtoremind(int needtoremind) {
		this.needtoremind = needtoremind;
	}
	
	/**
	 * Divides remainTime by 24, so it is treated as hours, and keeps only whole days. For example,
	 * 50 gives 2.08, which is cut to "2". Anything under 24, including negative values, yields the
	 * fixed due text instead. The result is either a whole day count or that text.
	 */
	public String getRemindStringDes(){
		StringBuilder temp = new StringBuilder();
		int[] remindArray = new int[]{(int) (remainTime / 24.0), (int) (remainTime % 24.0)};
		// 剩余整天数，不足一天显示到期保养
		temp.append(remindArray[0]>=1?(int) (remainTime / 24.0):"到期保养");
		
		return temp.toString();
	}
	
}
