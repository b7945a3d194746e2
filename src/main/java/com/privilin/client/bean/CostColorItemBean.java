/*
 * Holds one entry of a cost-statistics chart: an icon resource, a type label, a preformatted
 * percentage text, a background color and the numeric value.
 */
package com.privilin.client.bean;

/**
 * 费用统计--折线图类型
 *
 */
public class CostColorItemBean {
	public int icoResId;
	public String typeString;
	public String percentString;
	public int bgColor;
	public double itemValue;

	public CostColorItemBean(int icoResId,String typeString,String percentString,int bgColor,double itemValue){
		this.icoResId = icoResId;
		this.typeString = typeString;
		this.percentString = percentString;
		this.itemValue = itemValue;
		this.bgColor = bgColor;
	}
}
