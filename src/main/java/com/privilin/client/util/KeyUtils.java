package com.privilin.client.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cache file names from URLs.
 */
public class KeyUtils {

	/** The key's MD5 as 32 lower-case hex digits, safe as a file name. */
	public static String encodeKey(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
