package com.privilin.client.aiba.presenter;

public interface LoginContract {

	/**
	 * 保存登录信息
	 * @param loginName 登录名
	 * @param loginPwd 登录密码
	 * @param aibaName aiba 账号名
	 * @param aibaPassword aiba 密码
	 * @param lastLoginDate 登录日期
	 * @param remindUserInfo 记住用户信息
	 * @param loginType 登录方式，0 为密码登录
	 */
	void saveLoginInfo(String loginName,String loginPwd,String aibaName,String aibaPassword,String lastLoginDate,boolean remindUserInfo,int loginType);
	
	/**
	 * 获取保存的 aiba 密码
	 * @param remindUserInfo
	 * @return
	 */
	String getSavedPassword(boolean remindUserInfo);
	
	/**
	 * 用户登录
	 * @param login_name
	 * @param passwordOrCode
	 * @param loginType
	 */
	void login(String login_name,String passwordOrCode,int loginType);
	
	/**
	 * 请求验证码
	 */
	void requestSmsCode(String loginName);
	
	/**
	 * 首次安装显示服务协议框
	 * @param width 宽度
	 * @param height 高度
	 */
	void showServiceDialog(int width,int height);
	
	/**
	 * 检测应用更新
	 * @param inCached
	 */
	void checkUpdate(boolean inCached);


}
