/*
 * Serializable record for one vehicle OBD fault, with fault, repair, booking, customer, vehicle
 * and notification-count fields. Four static text fragments are shared by every instance.
 * toSpecialString joins them with the fault system, its explanation and the first and last
 * detection times to make a notification text, then caches that text in specialString. Static
 * fields are not serialized, so a deserialized object uses whatever fragments are current in the
 * receiving JVM.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class OBDDetail implements Serializable{

	private static final long serialVersionUID = -7266606794758443175L;
	/**
	 * These fragments are public, static and not final. Assigning one, directly or through its
	 * static setter, changes the text for every instance whose message has not yet been built.
	 */
	public static String content_prefix = "尊敬的车主:\n示例车企检测到您的车辆出现<";
	public static String content_secondfix = ">的故障。该故障首次发现于:";
	public static String content_thirdfix = ".最后一次检测时间为:";
	public static String content_postfix = ".为保证车辆正常，请及时联系我们进行检修！";
	
	
	String repairResult;	//维修记录的时候的维修结果
	String obdSystem;		//OBD故障测试时，故障出现的系统，如：电气系统
	/**
	 * toSpecialString builds this only while it is null. Once it is set, by the setter or by an
	 * earlier call, that text is returned unchanged.
	 */
	String specialString;  //OBD固定格式字符串，由手机端组合
	String orderRemark;		//预约备注
	String orderTime;		//预约时间
	int orderTimes;			//预约次数
	
	String vin;
	String plateNumber;
	String repairMan;
	String repairCosts;
	String repairTime;
	String saleTime;
	String obdCode;
	String engineNo;
	String tel;
	String obdExplain;
	/**
	 * Kept as text and not as a boolean, so callers compare string values.
	 */
	String isRunOff;
	String firstObdTime;
	String lastObdTime;
	long customerId;
	String customerName;
	long obdId;
	long carTypeId;
	String carTypeName;
	long carBrandId;
	String carBrandName;
	String mail;
	String stamp;
	String unitNumber;
	
	/**
	 * Status and the two counters default to 0 until set.
	 */
	int status;
	int mailTimes;
	int messageTimes;
	
	
	
	
	public static String getContent_prefix() {
		return content_prefix;
	}

	/**
	 * Changes the fragment for the whole JVM and not just this object. Messages already cached in
	 * specialString keep their old text.
	 */
	public static void setContent_prefix(String content_prefix) {
		OBDDetail.content_prefix = content_prefix;
	}

	public static String getContent_secondfix() {
		return content_secondfix;
	}

	public static void setContent_secondfix(String content_secondfix) {
		OBDDetail.content_secondfix = content_secondfix;
	}

	public static String getContent_thirdfix() {
		return content_thirdfix;
	}

	public static void setContent_thirdfix(String content_thirdfix) {
		OBDDetail.content_thirdfix = content_thirdfix;
	}

	public static String getContent_postfix() {
		return content_postfix;
	}

	public static void setContent_postfix(String content_postfix) {
		OBDDetail.content_postfix = content_postfix;
	}

	public String getRepairResult() {
		return repairResult;
	}

	public void setRepairResult(String repairResult) {
		this.repairResult = repairResult;
	}

	public String getObdSystem() {
		return obdSystem;
	}

	public void setObdSystem(String obdSystem) {
		this.obdSystem = obdSystem;
	}

	public String getSpecialString() {
		return specialString;
	}

	public void setSpecialString(String specialString) {
		this.specialString = specialString;
	}

	public String getOrderRemark() {
		return orderRemark;
	}

	public void setOrderRemark(String orderRemark) {
		this.orderRemark = orderRemark;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public int getOrderTimes() {
		return orderTimes;
	}

	public void setOrderTimes(int orderTimes) {
		this.orderTimes = orderTimes;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getRepairCosts() {
		return repairCosts;
	}

	public void setRepairCosts(String repairCosts) {
		this.repairCosts = repairCosts;
	}

	public String getRepairMan() {
		return repairMan;
	}

	public void setRepairMan(String repairMan) {
		this.repairMan = repairMan;
	}

	public String getRepairTime() {
		return repairTime;
	}

	public void setRepairTime(String repairTime) {
		this.repairTime = repairTime;
	}

	public String getSaleTime() {
		return saleTime;
	}

	public void setSaleTime(String saleTime) {
		this.saleTime = saleTime;
	}

	public String getStamp() {
		return stamp;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getUnitNumber() {
		return unitNumber;
	}

	public void setUnitNumber(String unitNumber) {
		this.unitNumber = unitNumber;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getIsRunOff() {
		return isRunOff;
	}

	public void setIsRunOff(String isRunOff) {
		this.isRunOff = isRunOff;
	}

	public long getObdId() {
		return obdId;
	}

	public void setObdId(long obdId) {
		this.obdId = obdId;
	}

	public String getObdCode() {
		return obdCode;
	}

	public void setObdCode(String obdCode) {
		this.obdCode = obdCode;
	}

	public String getObdExplain() {
		return obdExplain;
	}

	public void setObdExplain(String obdExplain) {
		this.obdExplain = obdExplain;
	}

	public String getFirstObdTime() {
		return firstObdTime;
	}

	public void setFirstObdTime(String firstObdTime) {
		this.firstObdTime = firstObdTime;
	}

	public String getLastObdTime() {
		return lastObdTime;
	}

	public void setLastObdTime(String lastObdTime) {
		this.lastObdTime = lastObdTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Builds the message once and caches it. After that, later changes to the system, explanation
	 * or times do not show up until setSpecialString(null) clears the cache. A null part appears
	 * as the text "null", because Java string concatenation prints null that way. An empty string
	 * set through the setter is not null, so it is returned as is.
	 */
	public String toSpecialString(){
		if(null==specialString){
			// Order: prefix, system, the fixed system label, explanation, second fragment, first
			// detection time, third fragment, last detection time, postfix. For example, system
			// "A", explanation "B" and times "t1" and "t2" give
			// prefix+"A"+label+"B"+second+"t1"+third+"t2"+postfix.
			specialString = content_prefix + getObdSystem() + "系统发生:" + getObdExplain() +content_secondfix+getFirstObdTime()+content_thirdfix+getLastObdTime()+content_postfix;
		}
		return specialString;
	}

	public long getCarBrandId() {
		return carBrandId;
	}

	public void setCarBrandId(long carBrandId) {
		this.carBrandId = carBrandId;
	}

	public String getCarBrandName() {
		return carBrandName;
	}

	public void setCarBrandName(String carBrandName) {
		this.carBrandName = carBrandName;
	}

	public long getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(long carTypeId) {
		this.carTypeId = carTypeId;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public int getMailTimes() {
		return mailTimes;
	}

	public void setMailTimes(int mailTimes) {
		this.mailTimes = mailTimes;
	}

	public int getMessageTimes() {
		return messageTimes;
	}

	public void setMessageTimes(int messageTimes) {
		this.messageTimes = messageTimes;
	}
	
	
	
	
	
	
}
