/*
 * Serializable page of feedback results: a list of feedback entries plus its paging information,
 * both stored and returned as the same references.
 */
package com.privilin.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedBackDataBean implements Serializable {

	private static final long serialVersionUID = 5446203859608532283L;
	private ArrayList<FeedBackBean> feedback;
	private FeedBackPageBean page;
	public ArrayList<FeedBackBean> getFeedback() {
		return feedback;
	}
	public void setFeedback(ArrayList<FeedBackBean> feedback) {
		this.feedback = feedback;
	}
	public FeedBackPageBean getPage() {
		return page;
	}
	public void setPage(FeedBackPageBean page) {
		this.page = page;
	}

}
