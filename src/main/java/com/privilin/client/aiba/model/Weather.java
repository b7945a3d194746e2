package com.privilin.client.aiba.model;

/**
 * One day of a city's forecast as WeatherParser reads it.
 */
public class Weather {
	private String city;
	private String date;
	private String dayType;
	private String nightType;
	private String high;
	private String low;

	public void setCity(String city) {
		this.city = city;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDayType(String dayType) {
		this.dayType = dayType;
	}

	public void setNightType(String nightType) {
		this.nightType = nightType;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public void setLow(String low) {
		this.low = low;
	}
}
