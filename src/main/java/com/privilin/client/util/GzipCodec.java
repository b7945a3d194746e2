/*
 * Converts strings to and from a compact text form. compress gzips the UTF-8 bytes and
 * Base64-encodes them without line breaks, and decompress reverses both steps. For any non-empty
 * string s, decompress(compress(s)) returns s.
 */
package com.privilin.client.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCodec {
	
	/**
	 * 字符串数据压缩+base64编码
	 */
	public static String compress(String s) {
		String result = s;
		// null and "" are returned unchanged, not encoded.
		if ((null != s) && (0 != s.length())) {
			
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			
			GZIPOutputStream gzip = null;
			
			try {
				gzip = new GZIPOutputStream(bao);
				gzip.write(s.getBytes("utf-8"));
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (null != gzip) {
					try {
						// Closing finishes the gzip stream and writes its trailer, so bao is read
						// only after this; if write failed, whatever was written is still encoded.
						gzip.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			result = Base64.encodeToString(bao.toByteArray(), Base64.NO_WRAP );
		}
		
		return result;
	}
	
	/**
	 * base64解码+字符串数据解压
	 */
	public static String decompress(String s) {
		String result = null;
		if (null != s) {
			
			ByteArrayInputStream baInput = null;
			GZIPInputStream zgip = null;
			
			ByteArrayOutputStream boutput = new ByteArrayOutputStream();
			
			try {
				// Input that is not valid Base64 makes decode throw IllegalArgumentException,
				// which is not caught here.
				byte[] toGzip = Base64.decode(s, Base64.NO_WRAP);
				baInput = new ByteArrayInputStream(toGzip);
				zgip = new GZIPInputStream(baInput);
				
				byte[] buffer = new byte[1024];
				while (true) {
					int offset = zgip.read(buffer);
					if (offset == -1) {
						break;
					}
					boutput.write(buffer, 0, offset);
				}
				
				result = new String(boutput.toByteArray(), "UTF-8");
			} catch (IOException e) {
				// Invalid gzip data leads here and the method returns null; "" also gives null,
				// because an empty stream has no gzip header.
				e.printStackTrace();
			} finally {
				if (null != zgip) {
					try {
						zgip.close();
					} catch (IOException e) {
					}
				}
				
				if (null != baInput) {
					try {
						baInput.close();
					} catch (IOException e) {
					}
				}
				
				if (null != boutput) {
					try {
						boutput.close();
					} catch (IOException e) {
					}
				}
			}
		}
		
		return result;
	}
}
