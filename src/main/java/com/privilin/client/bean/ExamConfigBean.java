/*
 * Serializable remote-check configuration: an on/off flag, a service phone text and a list of
 * integer codes, exposed through plain getters and setters.
 */
package com.privilin.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 远程检测配置信息
 *
 */
public class ExamConfigBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 是否在线检测(1 是, 0 否)
	 */
	private int is_on;
	/**
	 * 客服电话
	 */
	private String call_letter;
	
	/**
	 * The getter hands out this same list, so changes a caller makes to it show up here.
	 */
	private ArrayList<Integer> codes;
	
	public int getIs_on() {
		return is_on;
	}
	public void setIs_on(int is_on) {
		this.is_on = is_on;
	}
	public String getCall_letter() {
		return call_letter;
	}
	public void setCall_letter(String call_letter) {
		this.call_letter = call_letter;
	}
	public ArrayList<Integer> getCodes() {
		return codes;
	}
	public void setCodes(ArrayList<Integer> codes) {
		this.codes = codes;
	}
	
	
}
