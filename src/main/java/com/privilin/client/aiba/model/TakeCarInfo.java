package com.privilin.client.aiba.model;

import java.io.Serializable;

/**
 * A pick-up or delivery of the car (取车/送车): where and when, the contact, the fee and distance,
 * and the driver the dealer sends.
 */
public class TakeCarInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String address = "";
	public String contact_name = "";
	public String contact_phone = "";
	public String cost = "0";
	public String distance = "";
	public String remark = "";
	public String start_time = "";
	public String end_time = "";
	public String name = "";// 司机姓名
	public String telephone = "";// 司机电话
	public String work_no = "";// 司机工号
	public PhotoUrl head_photo = new PhotoUrl();// 司机头像

	public String getAddress() {
		return address;
	}

	public String getContactName() {
		return contact_name;
	}

	public String getContactPhone() {
		return contact_phone;
	}

	public String getCost() {
		return cost;
	}

	public String getDistance() {
		return distance;
	}

	public String getRemark() {
		return remark;
	}

	public String getStartTime() {
		return start_time;
	}

	public String getEndTime() {
		return end_time;
	}
}
