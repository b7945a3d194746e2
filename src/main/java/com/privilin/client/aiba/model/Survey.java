/*
 * Serializable survey record whose constructor sets every field to an empty string, so a new
 * instance has no nulls; url is read from the JSON key answer_url.
 */
package com.privilin.client.aiba.model;

import com.networkbench.com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Survey implements Serializable {
	private static final long serialVersionUID = 1L;

	public Survey() {
		status = "";
		title = "";
		proj_id = "";// 问卷ID
		proj_pid = "";
		ctime = "";
		updated_time = "";
		respondent_count = "";
		type = "";// 问卷类型1为自建，其他为第三方
		url = "";// 问卷调查地址
	}

	public String status;
	public String title;
	public String proj_id;
	public String proj_pid;
	public String ctime;
	public String updated_time;
	public String respondent_count;
	public String type;
	@SerializedName("answer_url")
	public String url;
}
