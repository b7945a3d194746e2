/*
 * Serializable service receipt line held in an Order's service_info list; every field is a string
 * left null by default, including both discount values.
 */
package com.privilin.client.aiba.model;

import java.io.Serializable;

public class ServiceInfo implements Serializable {
	private static final long serialVersionUID = -3444896659329432367L;

	public String service_id;// 服务id
	public String order_id;
	public String service_name;// 服务名称
	public String service_time;// 服务时间
	public String discount;// 服务优惠 double,分
	public String labor_discount;// 工时优惠 double,分
}
