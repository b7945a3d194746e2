/*
 * Serializable app settings: background and splash BgUrls sets, string switches defaulting to "0",
 * and two membership-expiry messages with built-in default text. background_url is read from the
 * JSON key main_bg_url.
 */
package com.privilin.client.aiba.model;

import com.networkbench.com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Config implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("main_bg_url")
	public BgUrls background_url;
	public String forced_to_update = "0";// 强制升级1是0不是
	public BgUrls splash_url;// 闪屏
	public String support_exam = "0";// 知识考试开启1开启0关闭
	public String vip_renew = "0";// 会员续费开启1开启，0关闭
	public String use_alipay ="0";//支付宝1是0不是
	public String vipExpireMsg = "您的会员已到期，您可通过“会员中心”进行续费，如有需要，欢迎拨打车联网客服热线4000000000咨询详情";
	public String callLetterCancelMsg = "您的会员已到期，车管家功能无法使用，您可通过“会员中心”进行续费，如有需要，欢迎拨打车联网客服热线4000000000咨询详情";
}
