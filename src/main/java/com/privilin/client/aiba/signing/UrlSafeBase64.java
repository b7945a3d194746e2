/*
 * Encodes bytes as single-line Base64, then swaps '/' for '_' and '+' for '-' so the text is
 * URL-safe. Padding '=' is kept. getUtf8Bytes converts a string to UTF-8 bytes and rethrows the
 * checked encoding exception unchecked.
 */
package com.privilin.client.aiba.signing;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class UrlSafeBase64 {
	public static byte[] encode(byte[] data) {
		return encodeUrlSafe(data);
	}

	private static byte[] encodeUrlSafe(byte[] data) {
		byte[] tmp = Base64.encode(data, android.util.Base64.NO_WRAP);
		for (int i = 0; i < tmp.length; i++) {
			if (tmp[i] == '/') {
				tmp[i] = '_';
			} else if (tmp[i] == '+') {
				tmp[i] = '-';
			}
		}
		return tmp;
	}

	public static byte[] getUtf8Bytes(String data) {
		try {
			return data.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
