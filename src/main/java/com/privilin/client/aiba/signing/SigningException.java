/*
 * Checked exception that sign throws, carrying the underlying cause of a failed token signing.
 */
package com.privilin.client.aiba.signing;

public class SigningException extends Exception {
	protected SigningException() {
	}

	public SigningException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
