package com.privilin.client.aiba.util;

/** The app's own error codes and what the user is told. */
public class ErrorCode {
	public static String getMessage(int code) {
		switch (code) {
			case 1003:
				return "启动录音设备失败，请检查录音权限";
			default:
				return "未知错误(" + code + ")";
		}
	}
}
