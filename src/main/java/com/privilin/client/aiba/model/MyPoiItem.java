/*
 * Holds a picked place's title, snippet, cityName, adName and coordinates behind plain getters and
 * setters. It is Serializable with a fixed version id, so it can be carried as an extra. Latitude
 * and longitude stay 0.0 until set.
 */
package com.privilin.client.aiba.model;

import java.io.Serializable;

/** A place picked on the location map, handed back to the pick-up step under "poiitem". */
public class MyPoiItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String snippet;
	private String cityName;
	private String adName;
	private double latitude;
	private double longitude;
	/**
	 * Marks a place as the chosen one; it starts false and changes only through setSelected.
	 */
	private boolean selected;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
