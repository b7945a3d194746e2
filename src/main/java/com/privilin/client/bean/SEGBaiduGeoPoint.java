/*
 * Makes the map SDK's GeoPoint serializable. The constructor passes the two E6 integer coordinates
 * unchanged to the superclass.
 */
package com.privilin.client.bean;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;

public class SEGBaiduGeoPoint extends GeoPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	public SEGBaiduGeoPoint(int latitudeE6, int longitudeE6) {
		super(latitudeE6, longitudeE6);
	}
	

}
