/*
 * Pair of low and high price strings, both starting empty.
 */
package com.privilin.client.aiba.model;

public class VipPrice {
	public VipPrice() {
		low_price = "";
		high_price = "";
	}
	public String low_price;
	public String high_price;
}
