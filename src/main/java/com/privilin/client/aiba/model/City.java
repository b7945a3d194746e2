/*
 * Pairs an id and name with an insertion-ordered string map, which the constructor stores without
 * copying.
 */
package com.privilin.client.aiba.model;

import java.util.LinkedHashMap;

public class City {
	public String id;
	public String name;
	public LinkedHashMap<String, String> citys;

	public City(String id, String name, LinkedHashMap<String, String> citys) {
		this.id = id;
		this.name = name;
		this.citys = citys;
	}
}
