/*
 * Groups a month label with that month's orders; it and TradeBean are both Serializable.
 */
package com.privilin.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TradeMonthBean implements Serializable {
	private static final long serialVersionUID = -4446679972546650970L;
	public String month;
	public ArrayList<TradeBean> orders;
}
