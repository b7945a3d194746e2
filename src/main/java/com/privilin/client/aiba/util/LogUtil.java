/*
 * Keeps logging call sites working while every method ignores its arguments and returns at once.
 */
package com.privilin.client.aiba.util;

/**
 * 日志类，所有方法均不输出日志。
 */
public class LogUtil {

	public static void logTagged(String tag, String txt) {
	}

	public static void logMessage(String tag) {
	}

	public static void logError(String tag) {
	}

	public static void logWarning(String tag) {
	}

}
