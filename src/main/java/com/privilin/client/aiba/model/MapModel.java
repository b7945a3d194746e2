package com.privilin.client.aiba.model;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

/**
 * A row of the offline-map city list: a city (type 0) or a whole province (type 1), with its
 * download state (1 下载, 2 已下载, 3 更新, 4 下载中, 5 暂停中, 6 等待下载) and progress.
 */
public class MapModel {
	private String name;
	private int type;
	private int state = 1;
	private int progress;
	private boolean recommend;
	private OfflineMapCity city;
	private OfflineMapProvince province;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setRecommend(boolean recommend) {
		this.recommend = recommend;
	}

	public OfflineMapCity getCity() {
		return city;
	}

	public void setCity(OfflineMapCity city) {
		this.city = city;
	}

	public OfflineMapProvince getProvince() {
		return province;
	}

	public void setProvince(OfflineMapProvince province) {
		this.province = province;
	}
}
