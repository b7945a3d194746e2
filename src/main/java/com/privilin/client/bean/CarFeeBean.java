/*
 * Plain holder for car expense figures in public double fields: day, month and overall totals plus
 * per-category fees, each defaulting to 0.0, with no logic.
 */
package com.privilin.client.bean;

public class CarFeeBean {
	public double totalDay;           //日费用
	public double totalMonth;         //月费用
	public double totalFee;           //总费用
	public double oilFee;                 //加油费用
	public double repairFee;              //修车费用
	public double illegalFee;             //违法费用
	public double decorateFee;            //美容费用
	public double applianceFee;           //配件费用
	public double parkFee;                //停车费用
	public double loanFee;
	public double insuranceFee;
	public double crossFee;
	public double otherFee;
	public double washFee;
	public double maintainFee;
	

}
