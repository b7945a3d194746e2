package com.privilin.client.aiba.model;

import java.io.Serializable;

/**
 * One notice of the user: an order's progress (type 1), a dealer's (type 4) or a plain message.
 */
public class Notice implements Serializable {
	private static final long serialVersionUID = 1L;

	private String notice_id = "";
	private String notice_type = "";
	private String related_id = "";// 订单或经销商id
	private String check_no = "";
	private String content = "";
	private String push_time = "";

	public String getNotice_id() {
		return notice_id;
	}

	public String getNotice_type() {
		return notice_type;
	}

	public String getRelated_id() {
		return related_id;
	}

	public String getCheck_no() {
		return check_no;
	}

	public String getContent() {
		return content;
	}

	public String getPush_time() {
		return push_time;
	}

	/** The fields of a notice-list query. */
	public static class Input {
		private String notice_type;
		private String notice_time;

		public void setNotice_type(String notice_type) {
			this.notice_type = notice_type;
		}

		public void setNotice_time(String notice_time) {
			this.notice_time = notice_time;
		}
	}
}
