/*
 * Serializable parent node of a check tree: an integer field number, a list of child nodes and a
 * lost flag that starts at 0.
 */
package com.privilin.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamNodeParentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<ExamNodeChildBean> getChildNodes() {
		return childNodes;
	}

	public void setChildNodes(ArrayList<ExamNodeChildBean> childNodes) {
		this.childNodes = childNodes;
	}

	private int fildNumber;
	/**
	 * Neither constructor creates this list, so it stays null until setChildNodes is called.
	 */
	private ArrayList<ExamNodeChildBean> childNodes;
	private int isLost=0;
	
	
	public ExamNodeParentBean(){}
	
	public ExamNodeParentBean(int fildNumber){
		this.fildNumber=fildNumber;
	}

	
	
	public int getFildNumber() {
		return fildNumber;
	}

	public void setFildNumber(int fildNumber) {
		this.fildNumber = fildNumber;
	}

	public int getIsLost() {
		return isLost;
	}

	public void setIsLost(int isLost) {
		this.isLost = isLost;
	}
	
	
}
