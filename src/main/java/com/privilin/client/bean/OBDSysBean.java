/*
 * Groups OBDDetail entries under one OBD id and system explanation. Its getter creates an empty
 * list on demand, so callers that go through getData never receive null.
 */
package com.privilin.client.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OBDSysBean implements Serializable
{


    private static final long serialVersionUID = 1503958445326600889L;
    
    public List<OBDDetail> data;
    public String obd_id;
    public String system_explain;
    
    
    /**
     * Creates and stores an empty ArrayList when data is null, including after setData(null).
     * Because the field is public, direct field reads can still see null.
     */
    public List<OBDDetail> getData() {
    	if(null==data){
    		data = new ArrayList<OBDDetail>();
    	}
		return data;
	}
	public void setData(List<OBDDetail> data) {
		this.data = data;
	}
	public String getObd_id() {
		return obd_id;
	}
	public void setObd_id(String obd_id) {
		this.obd_id = obd_id;
	}
	public String getSystem_explain() {
		return system_explain;
	}
	public void setSystem_explain(String system_explain) {
		this.system_explain = system_explain;
	}
    
    
}
