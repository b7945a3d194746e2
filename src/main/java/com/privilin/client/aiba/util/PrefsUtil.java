/*
 * Reads and writes app settings in one private SharedPreferences file named PREFERENCE, opened
 * from SysApp when the class loads. Primitives go straight through. Objects and lists are stored
 * as Base64 text of Java serialization and rebuilt on read. Every write uses apply, which updates
 * memory at once and saves to disk in the background.
 */
package com.privilin.client.aiba.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.privilin.client.appengine.SysApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrefsUtil {
	/**
	 * This runs at class load, so SysApp.getInstance must already return a live context by the
	 * first use of this class.
	 */
	private static SharedPreferences prefs = SysApp.getInstance().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
	
	/**
	 * 保存Object到SharedPreferences
	 */
	public static void putObject(String key, Object obj){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, serialize(obj));
		editor.apply();
	}
	
	public static Object getObject(String key) {
		// A missing key reads as an empty string, which deserialize turns into null.
		return deserialize(prefs.getString(key, ""));
	}
	
	public static void putList(String key, List<?> list){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, serializeList(list));
		editor.apply();
	}
	
	public static List getList(String key) {
		return deserializeList(prefs.getString(key, ""));
	}
	
	public static void putString(String key, String value){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}
	
	public static String getString(String key, String defValue){
		return prefs.getString(key, defValue);
	}
	
	public static long getLong(String key, long defaultValue){
		return prefs.getLong(key, defaultValue);
	}
	
	public static void putLong(String key, long value){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.apply();
	}
	
	public static int getInt(String key, int defaultValue){
		return prefs.getInt(key, defaultValue);
	}
	
	public static void putInt(String key, int value){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.apply();
	}
	
	public static boolean getBoolean(String key, boolean defValue){
		return prefs.getBoolean(key, defValue);
	}
	
	/**
	 * All values go into one edit that is applied once. Values that are not String, Long, Boolean
	 * or Integer, including null, are skipped.
	 */
	public static void putAll(Map<String, Object> params){
		SharedPreferences.Editor editor = prefs.edit();
		for(String key:params.keySet()){
			Object object = params.get(key);
			if(object instanceof String){
				editor.putString(key,(String) object);
			}else if(object instanceof Long){
				editor.putLong(key, (Long) object);
			}else if(object instanceof Boolean){
				editor.putBoolean(key, (Boolean) object);
			}else if(object instanceof Integer){
				editor.putInt(key, (Integer)object);
			}
		}
		editor.apply();
	}
	
	public static String serialize(Object obj) {
		String serStr = "";
		// A null object, or an IOException such as one from a non-serializable value, yields an
		// empty string, which reads back as null.
		if (obj != null) {
			ByteArrayOutputStream byteArrayOutputStream;

			try {
				byteArrayOutputStream = new ByteArrayOutputStream();
				ObjectOutputStream objectOutputStream = new ObjectOutputStream(
						byteArrayOutputStream);
				objectOutputStream.writeObject(obj);
				// Base64.DEFAULT inserts line breaks, and decoding with the same flag accepts
				// them.
				serStr = new String(Base64.encode(
						byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
				objectOutputStream.close();
				byteArrayOutputStream.close();
			} catch (IOException e) {
			}
		}
		return serStr;
	}

	private static Object deserialize(String str) {
		Object obj = null;
		// Any failure to decode or read returns null instead of throwing.
		if (!TextUtils.isEmpty(str)) {
			try {
				byte[] byteArray = Base64.decode(str.getBytes(), Base64.DEFAULT);
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
						byteArray);
				ObjectInputStream objectInputStream = new ObjectInputStream(
						byteArrayInputStream);
				obj = objectInputStream.readObject();
				objectInputStream.close();
				byteArrayInputStream.close();
			} catch (Exception e) {
			}
		}
		return obj;
	}
	
	public static String serializeList(List<?> list){
		String serStr = "";
		// A null or empty list is stored as an empty string, so it reads back as a new empty
		// ArrayList.
		if (list != null && list.size() != 0) {
			try {
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				ObjectOutputStream objectOutputStream = new ObjectOutputStream(
						byteArrayOutputStream);
				objectOutputStream.writeObject(list);
				serStr = new String(Base64.encode(
						byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
				objectOutputStream.close();
			} catch (IOException e) {
			}
		}
		return serStr;
	}

	public static List deserializeList(String str) {
		List obj = new ArrayList();
		// A missing key or a failed read gives an empty ArrayList instead of an exception.
		if (TextUtils.isEmpty(str)) {
			return obj;
		}
		ObjectInputStream objectInputStream;
		try {
			byte[] byteArray = Base64.decode(str.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					byteArray);
			objectInputStream = new ObjectInputStream(byteArrayInputStream);
			obj = (List) objectInputStream.readObject();
			try {
				objectInputStream.close();
			} catch (Exception e) {
			}
		} catch (Exception e) {
		}
		return obj;
	}
}
