/*
 * Serializable order-detail record: the list of purchased items, order and deal identifiers, total
 * fee, a numeric payment type and deal time text.
 */
package com.privilin.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城订单详情
 *
 */
public class CouponTradeDetailBean implements Serializable {


	private static final long serialVersionUID = -3560386731172256590L;
	
	public ArrayList<CouponBean> commoiditys;
	public String orderId;
	public String deelId;
	public double feeCount;
	public int payType;
	public String deelTime;

}
