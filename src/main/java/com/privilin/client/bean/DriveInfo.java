/*
 * Serializable drive record holding start and stop times and addresses, fuel, mileage text and a
 * brake count. Its getters substitute display defaults for missing values instead of returning
 * null or negative numbers.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class DriveInfo implements Serializable{

	private static final long serialVersionUID = -6429881840586291301L;
String fireAddress;
float oil;
String mile;
String fireTime;
String flameOutTime;
String flameOutAddress;
//刹车次数
private int brakeTime;

public int getBrakeTime() {
	return brakeTime;
}
public void setBrakeTime(int brakeTime) {
	this.brakeTime = brakeTime;
}
public String getFireTime() {
	if(fireTime!=null){
		return fireTime;
	}
	return "无数据";
}
public void setFireTime(String fireTime) {
	this.fireTime = fireTime;
}
public String getMile() {
	if(mile!=null){
		return mile;
	}
	// Mileage is kept as text, and null comes back as "0", so this getter never returns null.
	return "0";
}
public void setMile(String mile) {
	this.mile = mile;
}
public String getFireAddress() {
	if(fireAddress!=null){
		// Drops one trailing ASCII or full-width comma and writes the trimmed value back into the
		// field, so "a,," becomes "a," on one call and "a" on the next.
		if(fireAddress.endsWith(",")||fireAddress.endsWith("，")){
			fireAddress=fireAddress.substring(0, fireAddress.length()-1);
		}
		return fireAddress;	
	}
	return "无数据";
}
public void setFireAddress(String fireAddress) {
	this.fireAddress = fireAddress;
}
public String getFlameOutTime() {
	if(flameOutTime!=null){
		return flameOutTime;
	}
	return "无数据";
}
public void setFlameOutTime(String flameOutTime) {
	this.flameOutTime = flameOutTime;
}
public String getFlameOutAddress() {
	if(flameOutAddress!=null){
		if(flameOutAddress.endsWith(",")||flameOutAddress.endsWith("，")){
			flameOutAddress=flameOutAddress.substring(0, flameOutAddress.length()-1);
		}
		return flameOutAddress;	
	}
	return "无数据";
}
public void setFlameOutAddress(String flameOutAddress) {
	this.flameOutAddress = flameOutAddress;
}
public float getOil() {
	// Negative fuel readings are reported as 0, but the stored field keeps the negative value.
	if(oil<0){
		return 0;
	}
	return oil;
}
public void setOil(float oil) {
	this.oil = oil;
}
}
