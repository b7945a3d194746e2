/*
 * Serializable leaf node of a check tree, identified by an integer field number and carrying a
 * fault flag that starts at 0.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class ExamNodeChildBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int filedNumber;
	private int isFault=0;
	
	/**
	 * The no-argument constructor leaves the field number at 0.
	 */
	public ExamNodeChildBean(){}
	
	public ExamNodeChildBean(int filedNumber){
		this.filedNumber=filedNumber;
	}
	
	public int getFiledNumber() {
		return filedNumber;
	}

	public void setFiledNumber(int filedNumber) {
		this.filedNumber = filedNumber;
	}

	public int getIsFault() {
		return isFault;
	}

	public void setIsFault(int isFault) {
		this.isFault = isFault;
	}
}
