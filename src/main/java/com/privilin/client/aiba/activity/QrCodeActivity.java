/*
 * Runs a QR code scanning screen: the camera is opened on the preview surface through
 * CameraManager, and a CaptureHandler drives decoding and reports back through handleDecode.
 * Opening the camera waits until the preview surface exists, tracked by hasSurface, so it happens
 * either in onResume or in surfaceCreated. onPause quits the handler and closes the camera. A
 * decoded result resets the inactivity timer and plays a short beep and vibration.
 */
package com.privilin.client.aiba.activity;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager.LayoutParams;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.util.ToastUtil;
import com.privilin.client.zxing.camera.CameraManager;
import com.privilin.client.zxing.decoding.CaptureCallback;
import com.privilin.client.zxing.decoding.CaptureHandler;
import com.privilin.client.zxing.decoding.InactivityTimer;
import com.privilin.client.zxing.view.ViewfinderView;
import com.privilin.moofun.R;

import java.io.IOException;
import java.util.Vector;

public class QrCodeActivity extends BaseActivity implements SurfaceHolder.Callback, CaptureCallback{
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private CaptureHandler captureHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aiba_activity_qr);
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持Activity处于唤醒状态
		
		// CameraManager is initialised here before initCamera or onPause call getInstance on it.
		CameraManager.init(this);
		viewfinderView = (ViewfinderView) findViewById(R.id.aiba_viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(QrCodeActivity.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.aiba_preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			//Camera 初始化：camera的创建、配置、打开
			initCamera(surfaceHolder);
		} else {
			// 等待surface创建后再初始化相机
			surfaceHolder.addCallback(this);
		}
		// These stay null for every handler created here, including one created just above when
		// the surface already existed.
		decodeFormats = null;
		characterSet = null;

		// The beep is turned off unless the ringer is in normal mode; vibration is always on.
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The handler is quit and dropped so initCamera builds a new one after the next resume.
		if (captureHandler != null) {
			captureHandler.quit();
			captureHandler = null;
		}
		CameraManager.getInstance().closeCamera();
	}
	
	@Override
	public void onDestroy() {
		// Stops the inactivity timer and releases the beep player before the activity is torn
		// down.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
	
	//Camera 初始化：camera的创建、配置、打开
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// If opening fails, a toast is shown and no handler is created, so getHandler keeps
			// returning null.
			CameraManager.getInstance().openCamera(surfaceHolder);
		} catch (IOException | RuntimeException e) {
			ToastUtil.showShortToast("打开相机失败");
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(this, decodeFormats,	characterSet);
		}
	}
	
	private void initBeepSound() {
		// The player is built once and reused; if loading the bundled sound throws IOException, it
		// is set to null and playBeepAndVibrate stays silent.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);//设置音频播放完成监听器
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.qrcode_completed);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),	file.getStartOffset(), file.getLength());
				file.close();
				// Plays at one tenth of full volume on both channels.
				mediaPlayer.setVolume(0.10f,0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}
	/*** 音频播放完成监听器 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {mediaPlayer.seekTo(0);}// 设置音频播放完成事件，使音频播放完成后可复用
	};
	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 ms.
			vibrator.vibrate(200L);
		}
	}
	
	// 在surface发生改变的时候被调用
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
	//开始初始化  相机
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// hasSurface stops the camera from being opened twice for the same surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume waits for a new surfaceCreated instead of opening the
		// camera on a surface that is gone.
		hasSurface = false;
	}
	
	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	public Handler getHandler() {
		// Null whenever no camera has been opened since the last pause.
		return captureHandler;
	}

	@Override
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	public void handleDecode(Result rawResult, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		// An empty result text is reported as a failure; a non-empty result gets no further
		// handling in this method.
		if ("".equals(rawResult.getText())) {// 结果为空表示扫描失败
			ToastUtil.showShortToast("扫描条形码失败");
		}
	}

}
