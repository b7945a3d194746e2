/*
 * Serializable page of news results: a list of news entries and its paging information, each
 * stored and returned by reference through getters and setters.
 */
package com.privilin.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FsNewsDataReusltBean implements Serializable {

	private static final long serialVersionUID = -5667989292631668261L;

	private ArrayList<FsNews> news;
	private FsNewsPageInfo page;

	public ArrayList<FsNews> getNews() {
		return news;
	}

	public void setNews(ArrayList<FsNews> news) {
		this.news = news;
	}

	public FsNewsPageInfo getPage() {
		return page;
	}

	public void setPage(FsNewsPageInfo page) {
		this.page = page;
	}
	
}
