/*
 * Pulls the resultStatus value out of the raw string; parse must run before getResultStatus
 * returns anything but null.
 */
package com.privilin.client.aiba.util;

/**
 * The result string of an Alipay payment, "resultStatus={..};memo={..};result={..}".
 */
public class AlipayPayResult {
	private final String raw;
	private String resultStatus;

	public AlipayPayResult(String raw) {
		this.raw = raw;
	}

	public void parse() {
		if (raw == null) {
			return;
		}
		// A part such as resultStatus={42} yields 42. A later match overwrites an earlier one, and
		// a value containing ';' is split apart and never matches.
		for (String part : raw.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
