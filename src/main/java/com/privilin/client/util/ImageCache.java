/*
 * Loads images for ImageViews through three tiers: a soft-reference memory map, cache files whose
 * age is checked against rows of an imageCache table, and an asynchronous network download.
 * displayImage chooses the file path, setImageFromSource shows the result or a placeholder, and
 * loadBitmap walks the tiers. A download runs on TaskExecutor as an ImageDownloader, which fills
 * the memory map, writes the file, updates the table and reports back through a BitmapHandler. The
 * static synchronized methods and the downloader's synchronized block share the ImageCache.class
 * lock.
 */
package com.privilin.client.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.widget.ImageView;

import com.privilin.client.db.DriverBookDbHelper;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeoutException;

/**
 * 内存图片缓存utils类
 */

public class ImageCache {
	/**
	 * Keyed by image URL; the values are SoftReferences to Bitmaps, so a key that is present can
	 * still yield null after the collector clears it.
	 */
	static LinkedHashMap<String,SoftReference> memoryCache = new LinkedHashMap<String,SoftReference>(20);
	
	/**
	 * Written as past_time, in days, on each newly inserted imageCache row; loadCachedBitmap
	 * treats a file older than that as expired.
	 */
	private static int cacheDays = 15;
	private static final long cacheDurationMillis = (long) cacheDays*24*60*60*1000;

	private static Object lock = new Object();
	
	public interface BitmapCallback {
		void onBitmapLoaded(Bitmap bitmap, String url);
	}	
	
	/**
	 * If no file name can be built from the URL, the view is left untouched. The view's tag is set
	 * to the chosen path after the image is applied.
	 */
	public synchronized static void displayImage(String url,ImageView imageView, Context context, BitmapCallback bc, boolean isTicket){
		DriverBookDbHelper dbHelper = DriverBookDbHelper.getInstance(context);
		String phoneFilePath = null;
		String sdFilePath = null;
		String fileName = null;
		
		try{	
			fileName = getCacheFileName(url);
		}
		catch(Exception ex){
			ex.printStackTrace();
			return;
		}

		try{			
			phoneFilePath = context.getCacheDir().getAbsolutePath() + "/" + fileName;
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

		try{
			sdFilePath = getImageCacheDir(context)+File.separator + fileName;				
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		if(!AppUtils.isSdCardAvailable() && phoneFilePath != null){
			setImageFromSource(imageView, url, phoneFilePath, dbHelper, bc, isTicket);
			imageView.setTag(phoneFilePath);
		}				
		else if(sdFilePath != null){
			setImageFromSource(imageView,url, sdFilePath, dbHelper, bc, isTicket);
			//为ImageView添加文件路径的Tag属性，当视图被隐藏后，将图片设置为空，防止当ListView滚动时出现位置的错误
			imageView.setTag(sdFilePath);
		}

		
	}
	
	@SuppressLint("NewApi")
	public static String getImageCacheDir(Context context) {
		String cacheDirStr = "";
		if (hasExternalCacheDir()) {
			try {
				cacheDirStr = context.getExternalCacheDir().getPath() + File.separator + "img";
				return cacheDirStr;
			} catch (Exception ex) {
				
			}
		}
		cacheDirStr = "/Android/data/" + context.getPackageName() + "/cache/img/";
		
		return Environment.getExternalStorageDirectory().getPath() + cacheDirStr;
	}
	
	public static boolean hasExternalCacheDir() {
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
	}
	
	private static synchronized void setImageFromSource(ImageView imageview, String url, String filePath, DriverBookDbHelper databaseHelper, BitmapCallback bc, boolean isTicketNo){
		Bitmap bitmap = null;
		try {
			bitmap = loadBitmap(filePath, url, databaseHelper, bc, isTicketNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when no cached copy was found, in which case a download is queued, or when loading
		// failed; the placeholder stays until the callback delivers an image.
		if(bitmap == null)
		{
			imageview.setImageResource(R.drawable.main_car_pic);			
		}
		else{
			imageview.setImageBitmap(bitmap);
		}
	}
	
	
	/**
	 * Returns the file's bitmap only when the URL's imageCache row exists and is younger than its
	 * past_time; an expired entry has its file deleted. A null cursor or a query exception counts
	 * as a miss.
	 */
	private synchronized static Bitmap loadCachedBitmap(String filePath, String url, final DriverBookDbHelper databaseHelper){
		Bitmap	bitmap = null;
		Cursor cursor;
		try{
			cursor = queryCache(databaseHelper, url);
			if(cursor == null){
				return bitmap;
			}
		}
		catch(Exception e){
			return bitmap;
		}
		if(cursor.moveToFirst()){
			long cacheTime = cursor.getLong(cursor.getColumnIndex("timestamp"));
			long currentTime = new Date().getTime();
			int pastTimeBySeconds = cursor.getInt(cursor.getColumnIndex("past_time"));
			// past_time is in days, and the product is computed in int before widening: 15 days
			// gives 15*86,400,000 = 1,296,000,000 ms.
			long period = pastTimeBySeconds*24*60*60*1000;
			if(currentTime - cacheTime > period){
				deleteCacheFile(filePath);
				cursor.close();
			}
			else{
				cursor.close();
				bitmap = decodeBitmapFile(filePath);
			}
			
		}
		else{
			cursor.close();
		}

		return bitmap;
	}
	
	/**
	 * Runs the select only when isDatabaseOpen() reports false; otherwise it returns null, which
	 * callers treat as no row.
	 */
	private synchronized static Cursor queryCache(DriverBookDbHelper databaseHelper, String url) {

		Cursor cursor = null;
		if(!databaseHelper.isDatabaseOpen())
		{
			synchronized (DriverBookDbHelper.class) {
				String sql = "select * from imageCache  where url='" + escapeSql(url) + "'";
				cursor = databaseHelper.query(sql, null);
			}
		}
		return cursor;
	}
	/**
	 * Never overwrites an existing file. Missing parent directories are created, and a failed
	 * write deletes the partial file.
	 */
	public static void saveBitmapToFile(String filePath, Bitmap bitmap){
		if(bitmap == null || filePath == null || "".equals(filePath)){
			return;
		}
		File cacheFile = new File(filePath);
		//文件不存在下载bitmap并保存至文件中
		if(!cacheFile.exists()){
			try {
				File parentFile = cacheFile.getParentFile();
				if(!parentFile.exists()){
					parentFile.mkdirs();
				}				
				cacheFile.createNewFile();
				FileOutputStream out = new FileOutputStream(cacheFile);					
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (FileNotFoundException e) {
				cacheFile.delete();
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				cacheFile.delete();
			}

			
		}
	}

	/**
	 * Refreshes the row's timestamp if the URL has one, or else inserts a row with past_time set
	 * to cacheDays. The helper is closed on both return paths, including when no cursor was
	 * obtained.
	 */
	synchronized static void updateCacheTimestamp(String url, DriverBookDbHelper databaseHelper){
		
		Cursor cursor = queryCache(databaseHelper, url);
		
		if(cursor == null || cursor.isClosed()){
			databaseHelper.close();
			return;
		}
		
		long timestamp = new Date().getTime();
		String sql;
		if(cursor.moveToFirst()){
			sql = "update imageCache set timestamp=" + "'" + timestamp + "'" + " where url='"+ escapeSql(url) + "'";;
		}
		else{
			sql = "insert into imageCache(url,timestamp,past_time) values('" + escapeSql(url) + "'," + timestamp + "," + cacheDays + ")";
		}
		databaseHelper.execute(sql);
		cursor.close();
		databaseHelper.close();
	}
		
	
	public static Bitmap decodeBitmapFile(String filePath){
		Bitmap bitmap = null;
		File cacheFile = new File(filePath);
		if(cacheFile.exists()){
			bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath);		
			cacheFile.setLastModified(System.currentTimeMillis());
		}		
		
		return bitmap;
	}
	
	private static void deleteCacheFile(String filePath){
		File cacheFile = new File(filePath);
		if(cacheFile.exists()){
			cacheFile.delete();
		}
	}
	

	
	/**
	 * Memory and file hits call the callback at once with the bitmap and the file path, and the
	 * bitmap is returned. Otherwise a download is queued and null is returned. The BitmapHandler
	 * made here binds to the calling thread's Looper, so this must run on a Looper thread, where
	 * the callback later fires.
	 */
	public synchronized static Bitmap loadBitmap(String filePath, String url, DriverBookDbHelper databaseHelper, BitmapCallback bc, boolean isTickerNo) throws TimeoutException{
		Bitmap bitmap = null;
		if(memoryCache.containsKey(url))
		{
			bitmap = (Bitmap) memoryCache.get(url).get();
			if(bitmap != null)
			{
				try {
					bc.onBitmapLoaded(bitmap, filePath);
					return bitmap;
				} catch (Exception e) {
					e.printStackTrace();
					return bitmap;
				}
				
			}
		}
		
		bitmap = loadCachedBitmap(filePath, url, databaseHelper);
		
		if(bitmap != null){
			try {
				bc.onBitmapLoaded(bitmap, filePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			//本地无图片缓存则从服务端下载
			BitmapHandler handler = new BitmapHandler(bc, filePath);
			ImageDownloader downloader = new ImageDownloader(url, handler, filePath, databaseHelper);
			try{
				TaskExecutor executor = TaskExecutor.getInstance();
				executor.execute(downloader);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		return bitmap;
	}

	private static String getCacheFileName(String imageUrl){
		return KeyUtils.encodeKey(imageUrl);
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value){
		return String.valueOf(value).replace("'", "''");
	}
}
