/*
 * Membership record whose constructor sets every string to empty except price, which starts as
 * "0".
 */
package com.privilin.client.aiba.model;

public class VipInfo{
	
	public VipInfo() {
		id = "";
		vip_package = "";// 套餐描述
		price = "0";//vip价格
		source = "";// 来源
		start_time = "";// 开始生效时间
		end_time = "";// 会员结束时间
		vip_day = "";// 会员天数
	}

	public String id;
	public String vip_package;
	public String price;
	public String source;
	public String start_time;
	public String end_time;
	public String vip_day;
}
