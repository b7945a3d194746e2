/*
 * Serializable response wrapper holding an int flag, a boolean charge flag and a list of
 * OBDSysBean groups. A static helper indexes those groups by their system explanation, so a caller
 * can find a group's position from its name.
 */
package com.privilin.client.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class OBDSysResponseBean implements Serializable{

	private static final long serialVersionUID = 8088917596221202978L;

	int flag;
	
	List<OBDSysBean> data;
	
	boolean ischarged;
	
	
	/**
	 * Maps each group's system explanation to its list index. Null or empty data gives an empty
	 * map. A duplicate explanation keeps its last index: [A, B, A] gives {A=2, B=1}. A null
	 * explanation becomes a null key, which HashMap allows. A null response throws
	 * NullPointerException.
	 */
	public static HashMap<String, Integer> getSystMap(OBDSysResponseBean response){
		HashMap<String, Integer> systMap = new HashMap<String, Integer>();
		 List<OBDSysBean> obdSysBeans = response.getData();
		 if(null!=obdSysBeans && obdSysBeans.size()>=1){
			 for (int i=0; i<obdSysBeans.size();i++) {
				 systMap.put(obdSysBeans.get(i).getSystem_explain(), i);
			 }
		 }
		 return systMap;
	}
	
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public List<OBDSysBean> getData() {
		return data;
	}

	public void setData(List<OBDSysBean> data) {
		this.data = data;
	}

	public boolean isIscharged() {
		return ischarged;
	}

	public void setIscharged(boolean ischarged) {
		this.ischarged = ischarged;
	}
	
	
}
