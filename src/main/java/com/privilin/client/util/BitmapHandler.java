/*
 * Passes a downloaded bitmap to its BitmapCallback on the thread whose Looper it was created on,
 * along with the path it was built with; exceptions thrown by the callback are printed.
 */
package com.privilin.client.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class BitmapHandler extends Handler{
    final ImageCache.BitmapCallback listener;
    final String url;

    BitmapHandler(ImageCache.BitmapCallback listener, String url){
        this.listener = listener;
        this.url = url;
    }
    @Override
    public void handleMessage(Message msg) {	
            // A null obj, which is posted when decoding produced no bitmap, is ignored and the
            // callback is not called.
            if (msg.obj != null) {
                Bitmap bitmap = (Bitmap) msg.obj;                
                try {
                	//由于是操作UI，需要在UI线程中实现
					listener.onBitmapLoaded(bitmap, url);
				} catch (Exception e) {
					e.printStackTrace();
				} 
            }
    }
}
