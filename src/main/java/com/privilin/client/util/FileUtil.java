package com.privilin.client.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files under the external storage root.
 */
public class FileUtil {

	/** The external storage root, ending with a separator. */
	public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator;

	/**
	 * Appends the text to rootPath/dirPath/fileName, making the folders first. False when it could
	 * not be written.
	 */
	public static boolean writeToFile(String dirPath, String fileName, String text) {
		File dir = new File(rootPath + dirPath);
		try {
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, fileName), true);
			try {
				out.write(text.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
