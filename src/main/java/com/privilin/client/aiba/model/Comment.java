/*
 * Serializable review record whose constructor gives every field a non-null default, with rating
 * at 5 and review_photo as an empty list. nickname is read from the JSON key nick_name through the
 * SerializedName annotation.
 */
package com.privilin.client.aiba.model;

import com.networkbench.com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;

	public Comment() {
		comment = "";
		dealer_id = "";
		is_valid = "";
		nickname = "";
		review_id = "";
		uid = "";
		review_time = "";
		rating = 5f;
		head_photo = new PhotoUrl();
		review_photo = new ArrayList<PhotoUrl>();
	}

	public String comment;
	public String dealer_id;
	public String is_valid;
	@SerializedName("nick_name")
	public String nickname;
	public String review_id;
	public String uid;
	public String review_time;
	public float rating;
	public PhotoUrl head_photo;
	public ArrayList<PhotoUrl> review_photo;
}
