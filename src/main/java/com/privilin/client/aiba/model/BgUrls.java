/*
 * Serializable holder of a name and four android_ image URL strings, all defaulting to empty;
 * Config uses it for its background and splash entries.
 */
package com.privilin.client.aiba.model;

import java.io.Serializable;

public class BgUrls implements Serializable {
	private static final long serialVersionUID = 1L;
	public String android_m = "";
	public String android_h = "";
	public String android_xh = "";
	public String android_xxh = "";
	public String name = "";
}
