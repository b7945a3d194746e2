/*
 * Serializable holder of one weather entry: an image id, a city name, a weather type and a
 * temperature text.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class WheatherBean implements Serializable{
	private static final long serialVersionUID = -797354052629229301L;
	
	public int imgId1;
	public String cityName;
	public String wheatherType;
	public String temp;
	

}
