package com.privilin.client.bean;

/**
 * Fields are package-private and have no accessors, so only code in this package reads them.
 */
public class MonthInfoBean {
	String begin;			//起始时间
	String fireTime;		//点火时间
	String flameOutTime;	//熄火时间
	int type;				//类型
	float oil;				//油耗
	float mile;				//里程
	String data;
	String fireAddress;		//起点名称
	String flameOutAddress;	//终点名称
	int flag;
	int Index;
	int curPageNo;
	int pageCount;
	int pageSize;
	int rowsCount;
}
