/*
 * Serializable service order holding ids, status and time strings, service receipts, pick-up and
 * return car info, the dealer, a status history and payment photos. Strings default to empty, and
 * the dealer, status list and photo list are created up front. service_info, getcar_info and
 * sendcar_info start null and need checks before use. price_photo is read from the JSON key
 * pay_photo.
 */
package com.privilin.client.aiba.model;

import com.networkbench.com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Order extends BaseModel implements Serializable {

	private static final long serialVersionUID = 8774882822694376692L;

	public String order_id = "";// 订单号
	public String uid = "";
	public String car_id = "";
	public String dealer_id = "";
	public String content = "";// 一些备注信息
	public String order_time = "";// 下单时间
	public String order_status = "";// 线上订单状态
	public String order_type = "";// 订单类型

	public ArrayList<ServiceInfo> service_info;// 服务回执
	public String serviceString = "";// service_info的字符串
	public TakeCarInfo getcar_info;// 取车信息
	public TakeCarInfo sendcar_info;// 送车信息
	public FourS dealer_info = new FourS();// 经销商信息
	public ArrayList<OrderStatus> status_detail = new ArrayList<OrderStatus>();// 订单状态详情
	public String create_time = "";
	public String latitude = "";
	public String longitude = "";
	public String pick_type = "";
	public String back_type = "";
	public String check_no = "";
	public String price = "";
	@SerializedName("pay_photo")
	public ArrayList<PhotoUrl> price_photo = new ArrayList<PhotoUrl>();//支付信息的图片
	public String upkeep_type = "";// 保养类型
	public String mileage = "";// 里程
}
