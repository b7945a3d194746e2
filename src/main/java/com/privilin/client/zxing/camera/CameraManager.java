package com.privilin.client.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/** The one back camera the scanner screens share: opened on their preview surface, it hands preview frames to a decoder. */
public final class CameraManager {
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	/** Opens the camera on the surface, in portrait, with the largest preview size no bigger than the screen. */
	public void openCamera(SurfaceHolder holder) throws IOException {
		if (camera != null) {
			return;
		}
		camera = Camera.open();
		if (camera == null) {
			throw new IOException("no camera");
		}
		camera.setPreviewDisplay(holder);
		camera.setDisplayOrientation(90);
		Camera.Parameters parameters = camera.getParameters();
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		Camera.Size best = null;
		for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
			if (size.width * size.height <= screen.widthPixels * screen.heightPixels
					&& (best == null || size.width * size.height > best.width * best.height)) {
				best = size;
			}
		}
		if (best != null) {
			parameters.setPreviewSize(best.width, best.height);
			camera.setParameters(parameters);
		}
	}

	public void closeCamera() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame goes to the handler as message what: its NV21 bytes, width and height. */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera frameCamera) {
					Camera.Size size = frameCamera.getParameters().getPreviewSize();
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}
}
