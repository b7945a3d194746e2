/*
 * Serializable trio of image URL strings defaulting to empty; the one-argument constructor sets
 * only photo_url, which is read from the JSON key original_url.
 */
package com.privilin.client.aiba.model;

import com.networkbench.com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoUrl implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("original_url")
	public String photo_url = "";
	public String small_url = "";
	public String middle_url = "";

	public PhotoUrl() {
	}

	public PhotoUrl(String photo_url) {
		this.photo_url = photo_url;
	}
}
