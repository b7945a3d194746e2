/*
 * Serializable set of payment request strings, all set to empty by the constructor. The JSON key
 * package is a Java reserved word, so SerializedName maps it onto the field _package.
 */
package com.privilin.client.aiba.model;

import com.networkbench.com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public PayInfo() {
		order_number = "";
		order_string = "";
		appid = "";
		partnerid = "";
		prepayid = "";
		noncestr = "";
		timestamp = "";
		_package = "";
		sign = "";
	}

	public String order_number;
	public String order_string;
	public String appid;
	public String partnerid;
	public String prepayid;
	public String noncestr;
	public String timestamp;
	@SerializedName("package")
	public String _package;
	public String sign;
}
