package com.privilin.client.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.privilin.client.zxing.view.ViewfinderView;

/** A scanner screen, as CaptureHandler drives it: its viewfinder, its handler and where a decoded code goes. */
public interface CaptureCallback {
	ViewfinderView getViewfinderView();

	Handler getHandler();

	void drawViewfinder();

	void handleDecode(Result rawResult, Bitmap barcode);
}
