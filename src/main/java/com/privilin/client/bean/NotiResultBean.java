/*
 * Serializable holder pairing a list of NotiHisBean records with a NotiPageBean. Both start as
 * null, and the same references are stored and returned without copying.
 */
package com.privilin.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NotiResultBean implements Serializable{

	private static final long serialVersionUID = -1091575241043820307L;

	private ArrayList<NotiHisBean> his;

	private NotiPageBean page;
	
	public ArrayList<NotiHisBean> getHis() {
		return his;
	}

	public void setHis(ArrayList<NotiHisBean> his) {
		this.his = his;
	}

	public NotiPageBean getPage() {
		return page;
	}

	public void setPage(NotiPageBean page) {
		this.page = page;
	}
}
