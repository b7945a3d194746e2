/*
 * Serializable page of check-history results: a list of history entries and the paging information
 * that goes with it, each stored and returned by reference.
 */
package com.privilin.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamHisResultBean implements Serializable {

	
	private static final long serialVersionUID = -1040220740495838024L;

	private ArrayList<ExamHisBean> health;
	private ExamHisPageBean page;
	
	
	public ExamHisPageBean getPage() {
		return page;
	}
	public void setPage(ExamHisPageBean page) {
		this.page = page;
	}
	public ArrayList<ExamHisBean> getHealth() {
		return health;
	}
	public void setHealth(ArrayList<ExamHisBean> health) {
		this.health = health;
	}
}
