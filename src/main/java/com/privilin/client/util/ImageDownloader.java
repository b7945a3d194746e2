/*
 * Fetches one image over the network on a worker thread and feeds the result into the image cache
 * tiers. The decoded bitmap goes into ImageCache's memory map and is posted to the handler. Only a
 * non-null bitmap is then written to disk and recorded in the imageCache table.
 */
package com.privilin.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.privilin.client.db.DriverBookDbHelper;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

final class ImageDownloader implements Runnable {
    final Handler handler;
    final String url;
    final String filePath;
    final DriverBookDbHelper databaseHelper;
    ImageDownloader(String url, Handler handler, String filePath, DriverBookDbHelper databaseHelper){
        this.url = url;
        this.handler = handler;
        this.filePath = filePath;
        this.databaseHelper = databaseHelper;
    }
    @Override
    public void run() {
        Bitmap bitmap = null;
        //此方式是通过网络获取图片的方式
        try {
            URL urlInfo = new URL(url);
            if (!urlInfo.getHost().contains("127.0.0.1")) {
                URLConnection conn = NBSInstrumentation.openConnection(urlInfo.openConnection());
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.connect();
                InputStream input = conn.getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes at full resolution. Connecting and reading each time
                // out after 5000 ms.
                options.inSampleSize = 1;
                try {
                    bitmap = NBSBitmapFactoryInstrumentation.decodeStream(input,new Rect(0,0,0,0),options);
                } finally {
                    input.close();
                }
                //放入内存回收图片缓存
                synchronized (ImageCache.class) {
                    // The entry is put even when decoding returned null; loadBitmap then finds an
                    // empty reference and falls through to the file tier.
                    ImageCache.memoryCache.put(url, new SoftReference(bitmap));
                }
                // The message is sent before the file is saved, so the callback can run before the
                // cache file exists.
                Message msg = handler.obtainMessage();
                msg.obj = bitmap;
                //将获取到的bitmap发送给主线程
                handler.sendMessage(msg);
                if(bitmap != null){
                	ImageCache.saveBitmapToFile(filePath, bitmap);
                	ImageCache.updateCacheTimestamp(url, databaseHelper);
                }
            }
        } catch (MalformedURLException e) {
            // On any failure no message is posted, so the callback is never called.
            Log.e(ImageCache.class.getName(), "图片url不存在");
		}catch (Exception e) {
            Log.e(ImageCache.class.getName(), "图片获取失败");
        }
    }

}
