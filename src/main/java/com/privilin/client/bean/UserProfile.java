/*
 * Bundles login, session, device, vehicle and user details in public fields that the getters and
 * setters also expose. The three to...Profile methods each turn one group of fields into labelled
 * text, one "label:value" pair per line.
 */
package com.privilin.client.bean;

/**
 *	用户及车辆信息
 */
public class UserProfile {

	//返回标识
	public int loginflag;
	
	//用户登陆信息
	public String username;
	/**
	 * login_count and stamp are kept as strings; nothing here parses them into numbers.
	 */
	public String login_count;
	public String stamp;
	public String last_logintime;
	public String sessionID;
	
	//SN信息
	public String sn;
	/**
	 * sn and snPwd are plain strings; toSnProfile reads sn but never snPwd.
	 */
	public String snPwd;

	public String userID;//用户id

	//车辆信息
	public String plateNumber; //车牌号
	public String plateColor;  //车牌颜色
	public String enginNo;		//发动机号
	public String frameNo;		//车架号

	//用户信息
	public String loginName;   //登录名
	public String phoneNo;     //电话号码
	public String loginPwd;    //密码
	public String mail;		//邮箱地址


	public int getLoginflag() {
		return loginflag;
	}
	public void setLoginflag(int loginflag) {
		this.loginflag = loginflag;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getLogin_count() {
		return login_count;
	}
	public void setLogin_count(String login_count) {
		this.login_count = login_count;
	}
	public String getStamp() {
		return stamp;
	}
	public void setStamp(String stamp) {
		this.stamp = stamp;
	}
	public String getLast_logintime() {
		return last_logintime;
	}
	public void setLast_logintime(String last_logintime) {
		this.last_logintime = last_logintime;
	}
	public String getSessionID() {
		return sessionID;
	}
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public String getSnPwd() {
		return snPwd;
	}
	public void setSnPwd(String snPwd) {
		this.snPwd = snPwd;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public String getPlateColor() {
		return plateColor;
	}
	public void setPlateColor(String plateColor) {
		this.plateColor = plateColor;
	}
	public String getEnginNo() {
		return enginNo;
	}
	public void setEnginNo(String enginNo) {
		this.enginNo = enginNo;
	}
	public String getFrameNo() {
		return frameNo;
	}
	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}

	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getLoginPwd() {
		return loginPwd;
	}
	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}
	public String getMail() {
		return mail;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}

	/**
	 * Java string concatenation turns a null sn into the text "null"; for sn "A1" the result is
	 * "设备SN号码:A1\n".
	 */
	public String toSnProfile(){
		String _sn = sn+"\n";

		return "设备SN号码:"+_sn;
	}

	public String getUserID() {
		return userID;
	}


	public void setUserID(String userID) {
		this.userID = userID;
	}


	/**
	 * Builds four lines in the order login name, phone, mail, password, each ending in a newline.
	 * The local loginPwd shadows the field and already carries its newline, and a null field
	 * prints as "null".
	 */
	public String toUserProfile(){
		String _loginName = loginName+"\n";
		String _phoneNo = phoneNo+"\n";
		String _mail = mail+"\n";
		String loginPwd = this.loginPwd+"\n";

		return "登陆名:"+_loginName+"电话号码:"+_phoneNo+"联系人邮箱:"+_mail+"登陆密码:"+loginPwd;
	}


	/**
	 * Emits plate number, engine number, frame number and plate color in that order, which differs
	 * from the field order; every line, the last included, ends with "\n".
	 */
	public String toVehicleProfile(){
		String _plateNumber = plateNumber+"\n";
		String _enginNo = enginNo + "\n";
		String _frameNo = frameNo + "\n";
		String _plateColor = plateColor + "\n";


		return "车牌号码:"+_plateNumber+"发动机号码:"+_enginNo+"车架号码:"+_frameNo+"车牌颜色:"+_plateColor;
	}


}
