/*
 * Answers requests from a cache keyed by a URL string, falling back to an encrypted HTTP POST.
 * With useCache set, a soft-reference memory map is tried first. Next comes a response file whose
 * request_cache row is still within the expiry for its content type, and failing both, the
 * network. A successful network response refreshes the table row, rewrites the file and refills
 * the memory map. The url argument is only the cache key; requestUrl and postData form the actual
 * request.
 */
package com.privilin.client.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.privilin.client.appengine.HttpUtil;
import com.privilin.client.appengine.RefreshIntervals;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.db.DriverBookDbHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

import org.apache.http.util.EncodingUtils;

public class RequestCache {
	/**
	 * Soft references let the collector drop entries; getMemoryCache maps a cleared value to an
	 * empty string.
	 */
	private static LinkedHashMap<String,SoftReference<String>> memoryCache = new LinkedHashMap<String,SoftReference<String>>(20);
	/**
	 * Holds the class lock for the whole call, and the file name comes from
	 * KeyUtils.encodeKey(url). Without an SD card the internal cache directory is used, otherwise
	 * the external request directory.
	 */
	public static synchronized String fetchRequest(Context context, String url, String methodName, String contentType,
			boolean useCache, String requestUrl, String postData) {
		String phoneFilePath = null;
		String sdFilePath = null;
		DriverBookDbHelper dbHelper = DriverBookDbHelper.getInstance(context);

		String fileName = KeyUtils.encodeKey(url);

		try {
			phoneFilePath = context.getCacheDir().getAbsolutePath() + "/"
					+ fileName;
		} catch (Exception ex) {

		}

		sdFilePath = getRequestCacheDir(context) + File.separator + fileName;

		if (!AppUtils.isSdCardAvailable()) {
			return resolveRequest(context, url, phoneFilePath, methodName,
					contentType, dbHelper, useCache, requestUrl, postData);
		} else {
			return resolveRequest(context, url, sdFilePath, methodName,
					contentType, dbHelper, useCache, requestUrl, postData);
		}
	}

	@SuppressLint("NewApi")
	private static String getRequestCacheDir(Context context) {
		String cacheDirStr = "";
		if (hasExternalCacheDir()) {
			try {
				cacheDirStr = context.getExternalCacheDir().getPath()
						+ File.separator + "request";
				return cacheDirStr;
			} catch (Exception ex) {

			}
		}
		cacheDirStr = "/Android/data/" + context.getPackageName()
				+ "/cache/request/";
		return Environment.getExternalStorageDirectory().getPath() + cacheDirStr;
	}
	private static boolean hasExternalCacheDir() {
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
	}
	
	private static String resolveRequest(Context context, String url, String filePath,
			String methodName, String contentType, DriverBookDbHelper databaseHelper,
			boolean useCache, String requestUrl, String postData) {
		String response;
		
		// An empty string from either cache tier counts as a miss and leads to the network.
		if(useCache)
		{
			response = getMemoryCache(url);
			if(!response.equals(null) && !response.equals("")){
				return response;
			}
			response = null;	
			// Failures while reading the table or the file are swallowed and treated as a miss.
			try {
				response = loadFileIfFresh(filePath, url, databaseHelper);
			} catch (Exception e) {
			}				
			if (!TextUtils.isEmpty(response)) {
				putMemoryCache(url, response);
				return response;
			}	
		}
		response = requestFromNetwork(context, filePath, url, methodName, contentType,
				databaseHelper, requestUrl, postData);
		return response;
	}
	private static void putMemoryCache(String url, String response) {
		SoftReference<String> resp = new SoftReference<String>(response);
		memoryCache.put(url, resp);
	}

	/**
	 * Issues the request only when a user is logged in, meaning AppState.getUserInfo() is
	 * non-null; otherwise it returns an empty string. An empty response is returned without
	 * touching any cache. Any exception is printed, and whatever response was held at that point
	 * is returned; an opened cursor is closed either way.
	 */
	private synchronized static String requestFromNetwork(Context context, String filePath, String url, String methodName, String contentType, DriverBookDbHelper databaseHelper, String requestUrl, String postData){
		String response = "";
		Cursor cursor = null;
		if(AppState.getUserInfo() != null){
			try {
				response = HttpUtil.httpPostEncrypted(requestUrl,postData,null);
				
				// Quoted null strings become empty strings; for example, {"name":"null"} becomes
				// {"name":""}.
				response = response.replace("\"null\"","\"\"");
				
				if(response.equals(null) || response.equals("")){
					return response;
				}
				else{
					cursor = queryRequest(url, databaseHelper);

					updateOrInsertRecord(cursor,url, methodName, contentType, databaseHelper);
				
					saveResponse(filePath, response);

					putMemoryCache(url, response);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			finally{
				if(cursor != null){
					cursor.close();
				}
			}
		}
		return response;	
	}

	/**
	 * Deleting first matters because writeFile skips any path that already exists.
	 */
	private static void saveResponse(String filePath, String response) {
		deleteFile(filePath);
		writeFile(filePath, response);
	}
	private static void writeFile(String filePath, String response) {
		File cacheFile = new File(filePath);
		if (!cacheFile.exists()) {
			try {
				File parentFile = cacheFile.getParentFile();
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
				cacheFile.createNewFile();
				FileOutputStream out = new FileOutputStream(cacheFile);
				try {
					// getBytes uses the platform default charset, which on Android is UTF-8 and
					// matches the UTF-8 decoding in readFile.
					out.write(response.getBytes());
				} finally {
					out.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				cacheFile.delete();
			}

		}
	}

	/**
	 * An existing row has only its timestamp set to now. A new row stores the url, methodName as
	 * source_type, the content type that later selects the expiry, and the time. Nothing is
	 * written if the cursor is closed.
	 */
	private synchronized static void updateOrInsertRecord(Cursor cursor, String url,
			String methodName, String contentType, DriverBookDbHelper databaseHelper) {

		// 只有可以query到结果才保存或更新缓存时间
		if (!cursor.isClosed()) {
			if (cursor.moveToFirst()) {
				int _id = cursor.getInt(cursor.getColumnIndex("_id"));
				String sql = "update request_cache set timestamp="
						+ System.currentTimeMillis() + " where _id=" + _id;
				databaseHelper.execute(sql);
			} else {
				String sql = "insert into request_cache(url,source_type,content_type,timestamp) values('"
						+ escapeSql(url)
						+ "','"
						+ escapeSql(methodName)
						+ "','"
						+ escapeSql(contentType)
						+ "','"
						+ System.currentTimeMillis() + "')";
				databaseHelper.execute(sql);
			}
		}
	}
	/**
	 * Never returns null: a missing key, a cleared reference or an empty value all give an empty
	 * string.
	 */
	private static String getMemoryCache(String url){
		String response = "";
		if(memoryCache.containsKey(url))
		{
			SoftReference<String> value = memoryCache.get(url);
			response = value.get();
			if(response == null || response.equals(""))
			{
				response = "";
			}
		}
		return response;
	}
	/**
	 * Reads the file only when the row's age is within the limit from getExpireMinutes; an expired
	 * entry has its file deleted and an empty string is returned. The cursor and the database are
	 * closed before returning.
	 */
	private synchronized static String loadFileIfFresh(
			String filePath, String url, DriverBookDbHelper databaseHelper) {
		String response = "";
		Cursor cursor = queryRequest(url, databaseHelper);

		if (cursor.moveToFirst()) {
			Long cacheCreationTimestamp = cursor.getLong(cursor
					.getColumnIndex("timestamp"));
			String contentType = cursor.getString(cursor.getColumnIndex("content_type"));
			long seconds = getExpireMinutes(contentType);
			long actualSeconds = System.currentTimeMillis() - cacheCreationTimestamp;					
			// The interval is taken as minutes; for example, a value of 5 gives 5*60*1000 =
			// 300,000 ms.
			long millis = seconds*60*1000;
			if(actualSeconds > millis){
				deleteFile(filePath);
			}
			else{
				response = readFile(filePath);
			}
		}

		if (cursor != null) {
			cursor.close();
			databaseHelper.closeDatabase();
		}

		return response;
	}

	private synchronized static Cursor queryRequest(String url, DriverBookDbHelper databaseHelper) {
		String sql = "select * from request_cache where url='" + escapeSql(url) + "'";

		Cursor cursor = null;
		synchronized (databaseHelper) {
			cursor = databaseHelper.query(sql, new String[0]);
		}
		return cursor;
	}

	private static String readFile(String filePath) {
		String response = "";
		File cacheFile = new File(filePath);
		if (cacheFile.exists()) {
			try {
				FileInputStream in = new FileInputStream(cacheFile);
				try {
					int len = in.available();
					byte[] bt = new byte[len];
					in.read(bt);
					response = EncodingUtils.getString(bt, "UTF-8");
				} finally {
					in.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			response = "";
		}
		return response;
	}

	private static void deleteFile(String filePath) {
		File cacheFile = new File(filePath);
		if (cacheFile.exists()) {
			cacheFile.delete();
		}
	}
	/**
	 * Picks the interval by content type: list, content and discuss each map to their own
	 * RefreshIntervals field, and any other type uses trackingRefreshSeconds.
	 */
	private static long getExpireMinutes(String contentType){
		return (contentType.equals("list") 
				? RefreshIntervals.retryCount 
				: (contentType.equals("content") ? RefreshIntervals.normalRefreshSeconds : (contentType.equals("discuss") ? RefreshIntervals.pollIntervalSeconds : RefreshIntervals.trackingRefreshSeconds)));
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		return String.valueOf(value).replace("'", "''");
	}
}
