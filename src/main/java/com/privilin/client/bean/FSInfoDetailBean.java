/*
 * Serializable department detail record with identifiers, name, two phone numbers, address, brand,
 * image, introduction and nature text. The getters for the two phones and the nature text
 * substitute fixed defaults when the field is null, and every other getter returns its field
 * unchanged.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class FSInfoDetailBean  implements Serializable{

	private static final long serialVersionUID = -3501805976175263102L;

	String departId;
	String departName;
	String obdTel;
	String maintainTel;
	String address;
	String brand;
	String departPId;
	String departImage;
	String departIntro;
	String departNatrue;
	
	public String getDepartNatrue() {
		// A null nature yields the fixed "4S店" label, while an empty string is returned as is,
		// since only null is checked.
		if(departNatrue==null){
			return "4S店";
		}
		return departNatrue;
	}

	public void setDepartNatrue(String departNatrue) {
		this.departNatrue = departNatrue;
	}

	public String getDepartId() {
		return departId;
	}
	public void setDepartId(String departId) {
		this.departId = departId;
	}
	public String getDepartName() {
		return departName;
	}
	public void setDepartName(String departName) {
		this.departName = departName;
	}
	public String getObdTel() {
		// Only null triggers the fixed fallback number, and an empty string passes through
		// unchanged.
		if(obdTel==null)
			return "4000000000";
		return obdTel;
	}
	public void setObdTel(String obdTel) {
		this.obdTel = obdTel;
	}
	public String getMaintainTel() {
		// This getter uses the same null-only fallback as the other phone getter, with the same
		// fixed number.
		if(maintainTel==null)
			return "4000000000";
		return maintainTel;
	}
	public void setMaintainTel(String maintainTel) {
		this.maintainTel = maintainTel;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getDepartPId() {
		return departPId;
	}
	public void setDepartPId(String departPId) {
		this.departPId = departPId;
	}
	public String getDepartImage() {
		return departImage;
	}
	public void setDepartImage(String departImage) {
		this.departImage = departImage;
	}
	public String getDepartIntro() {
		return departIntro;
	}
	public void setDepartIntro(String departIntro) {
		this.departIntro = departIntro;
	}
	
	
	
}
