/*
 * Serializable record of one purchasable service or coupon item, with name, detail and image
 * addresses, a unit price and a quantity.
 */
package com.privilin.client.bean;

import java.io.Serializable;

/**
 * 优惠券
 *
 */
public class CouponBean implements Serializable {

	private static final long serialVersionUID = -663939983534032040L;
	
	public String serviceId;
	public String serviceName;
	//商品详情地址
	public String serviceDetail;
	
	//商品图片地址
	public String serviceImg;
	public double servicePrice;
	public int serviceNum;
	
	
}
