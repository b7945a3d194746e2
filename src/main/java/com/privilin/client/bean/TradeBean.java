/*
 * Describes one order through public fields; state holds one of the three payment codes as text,
 * and isPayed compares against it.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class TradeBean implements Serializable {
	private static final long serialVersionUID = -543863738492126950L;
	public static final int WATTING_PAY = 0;//待支付
	public static final int PAYED = 1;//已完成
	public static final int OVERDUE = 2;//订单过期
	
	public String orderId;
	public String orderContent;
	public String time;
	public String state;//be remaind WATTING_PAY PAYED OVERDUE
	public double fee;
	
	/**
	 * Matches only the text "1", built from PAYED, so state must be non-null here.
	 */
	public boolean isPayed() {
		return state.equals(PAYED+"");
	}
}
