/*
 * Serializable entry in an Order's status_detail history that maps the JSON keys status, head,
 * date and msg onto descriptive string fields defaulting to empty.
 */
package com.privilin.client.aiba.model;

import com.networkbench.com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("status")
	public String statusCode = "";// 状态码

	@SerializedName("head")
	public String statusDes = "";// 状态描述

	@SerializedName("date")
	public String statusTime = "";// 时间

	@SerializedName("msg")
	public String statusInfo = "";// 状态详情
}
