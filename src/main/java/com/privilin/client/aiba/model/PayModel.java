package com.privilin.client.aiba.model;

/**
 * A payment method row: its icon, name and description.
 */
public class PayModel {
	private int rId;
	private String name;
	private String desc;

	public PayModel(int rId, String name, String desc) {
		this.rId = rId;
		this.name = name;
		this.desc = desc;
	}

	public int getRId() {
		return rId;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}
}
