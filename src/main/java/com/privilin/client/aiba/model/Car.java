/*
 * Serializable record of one vehicle and its membership fields, kept in a list on User. sn and
 * callLetterState default to "0" and most other strings to empty, but car_id, vip_package and
 * every field from uid onward start null.
 */
package com.privilin.client.aiba.model;

import java.io.Serializable;

public class Car implements Serializable {
	private static final long serialVersionUID = 1L;
	public String car_id;
	public String sn = "0";
	public String vip_package;
	public String callLetterState = "0";
	public String bar_code = "";
	public String vin = "";
	public String plate_no = "";
	public String insurance_id = "";
	public String s_name = "";
	public String abbr_name = "";
	public String buy_date = "";
	public String vip_expiration_time = "";
	public String vip_day = "";

	public String uid;// 用户id
	public String username;// 绑定的用户手机
	public String password;// 密码
	public String color;// 颜色
	public String equip;// 设备（藏蓝款，榛色款等）
	public String service_password;
}
