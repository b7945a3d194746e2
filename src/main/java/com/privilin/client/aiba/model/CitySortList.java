package com.privilin.client.aiba.model;

import java.io.Serializable;

/**
 * A city of the dealer city list. cityKey holds its pinyin initials (e.g. "HZ"), which sort the
 * list and give its letter group.
 */
public class CitySortList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String city_id;
	private String city_key;
	private String province_id;
	private String name;
	private String weather_code;

	public CitySortList(String cityId, String cityKey, String provinceId, String name, String weatherCode) {
		this.city_id = cityId;
		this.city_key = cityKey;
		this.province_id = provinceId;
		this.name = name;
		this.weather_code = weatherCode;
	}

	public String getCityId() {
		return city_id;
	}

	public String getCityKey() {
		return city_key;
	}

	public String getProvinceId() {
		return province_id;
	}

	public String getName() {
		return name;
	}

	public String getWeatherCode() {
		return weather_code;
	}

	@Override
	public String toString() {
		return name + "(" + province_id + "/" + city_id + ")";
	}
}
