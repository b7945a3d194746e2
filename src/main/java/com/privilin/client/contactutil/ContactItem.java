package com.privilin.client.contactutil;

import com.privilin.client.bean.ContactBean;

/**
 * Holds one contact row for the list: the display name, the sort key used for ordering and section
 * headers, the ContactBean it came from, and a checked flag that the list's checkbox toggles.
 */
public class ContactItem {
	
	private String displayName;
	private String sortKey;
	private ContactBean contactBean;
	private boolean checked;
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public ContactBean getContactBean() {
		return contactBean;
	}
	public void setContactBean(ContactBean contactBean) {
		this.contactBean = contactBean;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	/**
	 * The comparator and the list adapter both read this key, and the adapter reads its first
	 * character, so it should be non-null and non-empty.
	 */
	public String getSortKey() {
		return sortKey;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

}
