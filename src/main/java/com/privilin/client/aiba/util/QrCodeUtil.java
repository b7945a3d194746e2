/*
 * Renders a message as a black-and-white QR code bitmap of the requested size using ZXing. It
 * returns null for a null or empty message or when encoding fails.
 */
package com.privilin.client.aiba.util;

import android.graphics.Bitmap;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Hashtable;

public class QrCodeUtil {

	/**
	 * 创建二维码。
	 */
	public static Bitmap createQrCode(String message, int width, int height) {
		Bitmap bitmap = null;
		int[] pixels = null;
		try {
			// 参数非空判断
			if (message != null && !"".equals(message) && message.length() >= 1) {
				// Uses the UTF-8 charset, the highest error-correction level H and a one-module
				// quiet zone.
				Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
				hints.put(EncodeHintType.ERROR_CORRECTION,
						com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H);
				hints.put(EncodeHintType.MARGIN, 1);
				com.google.zxing.common.BitMatrix bitMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(message,
						com.google.zxing.BarcodeFormat.QR_CODE, width, height, hints);
				// Pixels are row-major ARGB: module (x, y) lands at y * width + x, so with width
				// 200 the point (3, 2) is index 403. Set modules are opaque black and the others
				// opaque white.
				pixels = new int[width * height];
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						if (bitMatrix.get(x, y)) {
							pixels[y * width + x] = 0xff000000;
						} else {
							pixels[y * width + x] = 0xffffffff;
						}

					}
				}
				bitmap = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
