/*
 * Serializable service description whose three text fields start as empty strings, so readers get
 * "" rather than null until they are set.
 */
package com.privilin.client.bean;

import java.io.Serializable;

/**
 * 远程唤醒使用的服务信息
 *
 */
public class CouponUserServiceBean implements Serializable {

	private static final long serialVersionUID = -39553831401916302L;
	
	public String serviceContent = "";
	/**
	 * 服务体系名称
	 */
	public String serviceName = "";
	/**
	 * 服务有效时间
	 */
	public String serviceActiveTime = "";

}
