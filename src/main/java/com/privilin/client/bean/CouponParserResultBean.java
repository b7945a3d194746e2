/*
 * Serializable result wrapper that pairs a list of coupon items with one shared image path string.
 */
package com.privilin.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponParserResultBean implements Serializable {

	private static final long serialVersionUID = 723600657959761665L;
	
	public ArrayList<CouponBean> data;
	public String imgPath;

}
