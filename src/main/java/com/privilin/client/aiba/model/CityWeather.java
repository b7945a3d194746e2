/*
 * Serializable weather entry whose high, low, type and date strings default to empty, not null.
 */
package com.privilin.client.aiba.model;

import java.io.Serializable;

public class CityWeather extends BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String high = "";
	public String low = "";
	public String type = "";
	public String date = "";
}
