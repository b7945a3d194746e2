/*
 * Serializable circular fence: an integer center point plus a radius, given either as a raw
 * GeoPoint or converted from WGS84 to Baidu map coordinates.
 */
package com.privilin.client.bean;

import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;

public class FenceBean implements Serializable {

	private static final long serialVersionUID = -9126183666489324470L;

	private static final double lon = 0;

	private int lontiE6;

	private int latiE6;

	public int radiu;

	/**
	 * Arguments come longitude first, while GeoPoint takes latitude first, so the getters pass
	 * them swapped back.
	 */
	public FenceBean(int lon, int lati, int radu) {
		super();
		this.lontiE6 = lon;
		this.latiE6 = lati;
		this.radiu = radu;
	}

	public GeoPoint getGpsPoint() {
		return new GeoPoint(latiE6, lontiE6);
	}

	public GeoPoint getBaiduPoin() {
		GeoPoint p;
		try {
			GeoPoint p1 = new GeoPoint(latiE6, lontiE6);
			p = CoordinateConvert.fromWgs84ToBaidu(p1);
		} catch (Exception e) {
			// Any conversion failure returns the fixed point (1, 1) instead of throwing.
			p = new GeoPoint(1, 1);
		}
		return p;

	}

	public int getRadiu() {
		return radiu;
	}

}
