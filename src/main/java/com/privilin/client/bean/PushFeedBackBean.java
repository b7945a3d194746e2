/*
 * Serializable holder for push feedback with a type, customer id, uri, title and content. The text
 * getters turn null or the literal "null" into an empty string.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class PushFeedBackBean implements Serializable {

	private static final long serialVersionUID = -3986672008731384173L;

	private Integer type;
	
	private String customerId;
	
	private String uri;
	
	private String title;
	
	private String content;
	

	/**
	 * Unlike the text getters, this one is not filtered and may return null.
	 */
	public Integer getType() {
		return type;
	}

	public String getTitle() {
		return avoidNull(title);
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return avoidNull(content);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUri() {
		return avoidNull(uri);
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getCustomerId() {
		return avoidNull(customerId);
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * Maps both a real null and the four-letter text "null" to "". Any other value, including
	 * blanks, passes through unchanged.
	 */
	private String avoidNull(String str)
	{
		return (str == null || str.equals("null")) ? "" : str;
	}
	

}
