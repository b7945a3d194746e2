/*
 * Keeps a websocket text log. writeLog stamps each entry with the local time and a line break
 * before handing it to FileUtil. trimLogFile deletes the whole log once it grows past 5 MB rather
 * than shortening it.
 */
package com.privilin.client.wbsocket.log;

import com.privilin.client.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebSocketLog {
	/**
	 * 控制日志文件的大小，超过5M时删除
	 */
	public static void trimLogFile(){
		final String filePath = FileUtil.rootPath+"privilin/websocket_log/privilin_websocket.log";
		FileInputStream fis;
		try {
			
			// If the file is missing, only the stack trace is printed and nothing is deleted.
			fis = new FileInputStream(filePath);
			try {
				// available() is compared in bytes: 5,242,880 bytes is kept, while 5,242,881
				// bytes or more is deleted.
				if(fis.available() > 5*1024*1024){
					// The stream is closed in both branches, and in this branch before the file is
					// deleted.
					fis.close();
					File file = new File(filePath);
					file.delete();
				} else {
					fis.close();
				}
			} catch (IOException e) {

				e.printStackTrace();
			}	
		} catch (FileNotFoundException e1) {
		
			e1.printStackTrace();
		}
		
	}
	/**
	 * 添加日志信息，并自动添加时间
	 * @param datatoWrite 要写入的日志内容
	 */
	public static void writeLog(String datatoWrite){
		String dirPath = "privilin/websocket_log";
		String fileName = "privilin_websocket.log";
		SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = dateFormat.format(new Date());
		// The timestamp uses the pattern yyyy-MM-dd HH:mm:ss and is followed by a space, and each
		// entry ends with CRLF.
		datatoWrite = date + " "+ datatoWrite+ "\r\n" ;
		
		FileUtil.writeToFile(dirPath,fileName, datatoWrite);
	}

	
}
