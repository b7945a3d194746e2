/*
 * Decodes an image file at reduced resolution and optionally rotates it. It reads only the bounds
 * first, so the sample factor can come from the real size.
 */
package com.privilin.client.aiba.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class BitmapLoader {
	
	public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int rotation){
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);

	    // Calculate inSampleSize
	    options.inPreferredConfig = Bitmap.Config.RGB_565;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    
	    int realSize;
	    if(options.outWidth<options.outHeight){
	    	realSize = options.outWidth;//最短的边
	    }
	    else{
	    	realSize=options.outHeight;
	    }
		// The sample factor is the shorter side divided by reqWidth, which must be positive; a
		// 3000x4000 image with reqWidth 1000 gives 3.
		options.inSampleSize = realSize / reqWidth;

	    LogUtil.logWarning(""+options.inSampleSize);
	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    Bitmap b = NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
	    // A nonzero rotation, in degrees, returns a rotated and filtered copy made by
	    // createBitmap.
	    if(rotation!=0){
		    Matrix matrix = new Matrix(); 
		    matrix.postRotate(rotation);
		    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true); 
	    }

	    return b;
	}
}
