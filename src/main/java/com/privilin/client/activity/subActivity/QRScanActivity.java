/*
 * Lets the user identify a vehicle either by scanning a barcode with the camera or by typing a
 * T-BOX code or VIN, then queries the server and, on success, makes the returned vehicle the only
 * entry in the vehicle list and selects it. The mode field switches between a scan layout and an
 * input layout: updateModeView starts the camera for scanning and stops it for input, and onPause
 * and onResume repeat that through cameraPaused. The camera opens only once a preview surface
 * exists, either straight from startCamera or later from surfaceCreated, and initCamera then
 * builds the CaptureHandler that feeds handleDecode. Scanned and typed codes both go through
 * queryVehicleInfo, which keeps the request in lastQueryRequest. putInt handles message code 57,
 * the call-letter reply, and uses that stored request to decide which prefill to save and which
 * code name a failure dialog shows.
 */
package com.privilin.client.activity.subActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.AppConfig;
import com.privilin.client.appengine.AppSession;
import com.privilin.client.appengine.SysApp;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.bean.QueryCallLetterByQRCode;
import com.privilin.client.bean.QueryCallLetterByVin;
import com.privilin.client.bean.VehicleListItemBean;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.AppUtils;
import com.privilin.client.util.DeviceUtils;
import com.privilin.client.util.ServiceApi;
import com.privilin.client.view.LoadingDialogs;
import com.privilin.client.zxing.camera.CameraManager;
import com.privilin.client.zxing.decoding.CaptureHandler;
import com.privilin.client.zxing.decoding.InactivityTimer;
import com.privilin.client.zxing.decoding.CaptureCallback;
import com.privilin.client.zxing.view.ViewfinderView;
import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public class QRScanActivity extends BaseActivity implements
Callback,OnClickListener ,CarStore , CaptureCallback{

	private final int scanMode = 0;//扫描界面
	private final int inputMode = 1;//输入条形码界面
	/**
	 * Current screen, read by updateModeView, onResume, onPause and the back button; change it
	 * before calling updateModeView, which renders whatever value it finds.
	 */
	int mode = scanMode;
	/**
	 * Set only when onPause stopped the camera while scanning, so onResume restarts the camera in
	 * that case and leaves it off if the input screen was showing.
	 */
	private boolean cameraPaused = false;

	private CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True from surfaceCreated until surfaceDestroyed; startCamera opens the camera at once only
	 * while it is true, and otherwise registers this activity as the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null by every startCamera call and passed to the CaptureHandler constructor.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Cleared by startCamera when the ringer is not in normal mode; initBeepSound and
	 * playBeepAndVibrate both check it.
	 */
	private boolean playBeep;
	private boolean shouldVibrate;

	//输入码界面
	private View qrScanView;//扫描界面布局
	private View qrInputView;//码输入界面布局
	private TextView titleText;
	private ImageButton titleRightButton;
	EditText qrCodeEdit;
	EditText vinCodeEdit;
	private Button queryButton;
	View qrClearButton;
	View vinClearButton;
    /**
     * The last request sent by queryVehicleInfo, either a QueryCallLetterByQRCode or a
     * QueryCallLetterByVin; putInt checks its type when the reply arrives.
     */
    private Object lastQueryRequest;

	private View registHintView;
	private TextView registErrorHintView;

	private Animation pushLeftIn;
	private Animation pushRightIn;

	/**
	 * Completion listener attached to the beep player in initBeepSound.
	 */
	private final OnCompletionListener beepListener = new VideoLoopListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 保持Activity处于唤醒状态
		setContentView(R.layout.frag_qr_scan_camera_layout);

		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must run before updateModeView below, which in scan mode reaches
		// CameraManager.getInstance() through startCamera.
		CameraManager.init(this);

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		findViewById(R.id.title_back_butn).setOnClickListener(this);;
		titleText = (TextView) findViewById(R.id.title_center_tv);
		pushLeftIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		pushRightIn = AnimationUtils
				.loadAnimation(this, R.anim.push_right_in);
		// initViews has to come first, because updateModeView uses titleRightButton, qrScanView
		// and qrInputView, which only initViews looks up.
		initViews();
		updateModeView();
	}


	public void initViews() {
		// Looked up and configured only once, so a repeated call does not reset the icon that
		// updateModeView sets.
		if (titleRightButton==null) {
			titleRightButton = (ImageButton) this.findViewById(R.id.title_right_img_butn);
			titleRightButton.setImageResource(R.drawable.cost_add);
			titleRightButton.setVisibility(View.VISIBLE);
			titleRightButton.setOnClickListener(this);
		}

		findViewById(R.id.title_back_butn).setOnClickListener(this);

		registHintView = this.findViewById(R.id.regist_hint_view);
		registHintView.setVisibility(View.GONE);
		registErrorHintView = (TextView) this.findViewById(R.id.regist_error_hint);

		qrScanView = findViewById(R.id.qr_scan_view);
		qrInputView = findViewById(R.id.qr_input_view);
		qrClearButton = findViewById(R.id.clear);
		vinClearButton = findViewById(R.id.clear1);

		qrCodeEdit = (EditText) findViewById(R.id.qr_code_edt);
		vinCodeEdit = (EditText) findViewById(R.id.vin_code_edt);

		// Prefills both fields with the prefixes saved by the last successful lookup in putInt:
		// the first 9 characters of a T-BOX code and the first 8 of a VIN.
		qrCodeEdit.setText(AppState.defaultDeviceCode);
		vinCodeEdit.setText(AppState.defaultVinPrefix);

		qrClearButton.setVisibility(View.VISIBLE);
		vinClearButton.setVisibility(View.VISIBLE);

		qrCodeEdit.addTextChangedListener(new QRScanClearWatcher(this));

		vinCodeEdit.addTextChangedListener(new QRScanSecondClearWatcher(this));

		queryButton = (Button) findViewById(R.id.query_butn);
		queryButton.setOnClickListener(this);
		qrClearButton.setOnClickListener(this);
		vinClearButton.setOnClickListener(this);
	}

	/**
	 * 根据mode更新界面显示，扫描界面或者系列号输入界面
	 */
	private void updateModeView(){
		if(mode==scanMode){
			titleText.setText("请扫描条形码");
			qrScanView.setVisibility(View.VISIBLE);
			qrInputView.setVisibility(View.GONE);
			// Each mode switch slides the newly shown layout in, from the right for scanning and
			// from the left for input.
			qrScanView.startAnimation(pushRightIn);
			titleRightButton.setImageResource(R.drawable.ico_qr_input);
			// The right-hand title button now shows the input icon, since tapping it switches to
			// input mode.
			startCamera();
		}else{
			titleText.setText("请输入条形码");
			qrScanView.setVisibility(View.GONE);
			qrInputView.setVisibility(View.VISIBLE);
			qrInputView.startAnimation(pushLeftIn);
			titleRightButton.setImageResource(R.drawable.ico_qr_scan);
			
			// Refilled every time the input screen is shown, so text typed earlier is replaced by
			// the saved prefixes.
			qrCodeEdit.setText(AppState.defaultDeviceCode);
			vinCodeEdit.setText(AppState.defaultVinPrefix);
			qrClearButton.setVisibility(View.VISIBLE);
			vinClearButton.setVisibility(View.VISIBLE);
			stopCamera();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mode==scanMode && cameraPaused){
			startCamera();
			cameraPaused = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(mode==scanMode){
			stopCamera();
			cameraPaused = true;
		}
	}

	public void startCamera(){
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// With a live surface the camera opens now; without one, surfaceCreated opens it once the
		// preview view is ready.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off; only normal mode keeps it on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// Creates the player only if none exists yet, so repeated starts reuse one MediaPlayer
		// until onDestroy releases it.
		initBeepSound();
		shouldVibrate = true;
	}

	public void  stopCamera(){
		// Quitting and dropping the handler stops decoding; initCamera builds a fresh handler on
		// the next start, and getHandler returns null in between.
		if (captureHandler != null) {
			captureHandler.quit();
			captureHandler = null;
		}
		CameraManager.getInstance().stopPreview();
	}

	@Override
	public void handleDecode(Result rawResult, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String resultString = rawResult.getText();
		// The camera stops before the lookup so no further frames are decoded while the query
		// runs; an empty result restarts scanning straight away.
		stopCamera();
		if (TextUtils.isEmpty(resultString)) {
			Toast.makeText(QRScanActivity.this, "扫描二维码失败", Toast.LENGTH_SHORT)
			.show();
			startCamera();
		} else {
			Toast.makeText(QRScanActivity.this, "扫描二维码成功" + resultString,
					Toast.LENGTH_SHORT).show();
			// Scanned text goes to queryVehicleInfo without the length checks of the input screen;
			// exactly 19 characters are sent as a T-BOX code and any other length as a VIN.
			queryVehicleInfo(resultString);
		}
	}

	@Override
	public void onDestroy() {
		inactivityTimer.shutdown();
		// Releases the beep player; stopping the camera itself is left to onPause.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * If the driver fails to open, a toast says so and the method returns without a handler, so no
	 * frames are decoded.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openCamera(surfaceHolder);
		} catch (IOException | RuntimeException e) {
			Toast.makeText(QRScanActivity.this, "打开相机失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// An existing handler is kept, so a second open does not create a second decoder.
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag lets only the first creation open the camera until surfaceDestroyed clears it
		// again.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Makes the next startCamera wait for surfaceCreated instead of opening the camera on a
		// surface that is gone.
		hasSurface = false;
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	public Handler getHandler() {
		// Null while the camera is stopped or failed to open.
		return captureHandler;
	}

	@Override
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	private void initBeepSound() {
		// Builds the player at most once; if the beep is off no player is made, and a later
		// startCamera in normal ringer mode creates it then.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);
			// The sound comes from a raw resource read through its file descriptor, offset and
			// length within the package.
			AssetFileDescriptor file = this.getResources().openRawResourceFd(R.raw.qrcode_completed);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// Both channels play at a tenth of full volume.
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// On a load failure the player is dropped, so playBeepAndVibrate plays no sound
				// but still vibrates.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (shouldVibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 milliseconds.
			vibrator.vibrate(200L);
		}
	}

	private void showErrorHint(String hintText) {
		// A null or empty text hides the hint box instead of showing it blank.
		if(TextUtils.isEmpty(hintText)){
			registHintView.setVisibility(View.GONE);
		}else{
			registHintView.setVisibility(View.VISIBLE);
			registErrorHintView.setText(hintText);
			// 加载动画
			Animation shakeAnimation = createShakeAnimation(5);
			// Five shake cycles are used for every error hint.
			registHintView.startAnimation(shakeAnimation);
		}
	}

	public Animation createShakeAnimation(int shakeCount) {
		// The view sways up to 10 pixels on the x axis; CycleInterpolator swings it both ways
		// shakeCount times within 800 ms, so 5 cycles means one swing every 160 ms.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		CycleInterpolator cycleInterpolator = new CycleInterpolator(shakeCount);

		translateAnimation.setInterpolator(cycleInterpolator);
		translateAnimation.setDuration(800);

		return translateAnimation;
	}

	private void hideErrorHint(){
		registHintView.setVisibility(View.GONE);
		registErrorHintView.setText("");
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);switch(v.getId()){
		case R.id.title_back_butn:
			// In input mode Back returns to the scan screen; only in scan mode does it close the
			// activity.
			if (mode==inputMode) {
				mode = scanMode;
				updateModeView();
			} else {
				finish();
			}
			break;
		case R.id.title_right_img_butn:
			// Toggles between the two modes; updateModeView starts or stops the camera to match.
			if (mode==scanMode) {
				mode = inputMode;
			}else{
				mode = scanMode;
			}
			updateModeView();
			break;
		case R.id.qr_code_edt:
			qrCodeEdit.setSelection(qrCodeEdit.getText().length());
			break;
		case R.id.clear:
			qrCodeEdit.setText("");
			break;
		case R.id.vin_code_edt:
			vinCodeEdit.setSelection(vinCodeEdit.getText().length());
			break;
		case R.id.clear1:
			vinCodeEdit.setText("");
			break;
		case R.id.query_butn:
			InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Hides the keyboard before querying; getCurrentFocus can return null, and any
			// exception is ignored so the query still runs.
			if (m.isActive()) {
				try {
				m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
				}
			}
			// All spaces are removed from both codes before their lengths are checked.
			String deviceCode = qrCodeEdit.getText().toString().replaceAll(" ", "");
			String vinCode = vinCodeEdit.getText().toString().replaceAll(" ", "");

			// Only when both fields are empty is the missing-input hint shown; otherwise any
			// earlier hint is cleared.
			if(TextUtils.isEmpty(deviceCode) && TextUtils.isEmpty(vinCode)){
				showErrorHint("请输入T-BOX码或VIN码");
				return;
			}else{
				hideErrorHint();
			}
			// The T-BOX code takes priority: at exactly 19 characters it is used even if a valid
			// VIN is also typed. Example: a 9-character T-BOX prefill left as is with a
			// 17-character VIN queries the VIN.
			if (deviceCode.replaceAll(" ", "").length()==19) {
				queryVehicleInfo(deviceCode);
			}else if(vinCode.replaceAll(" ", "").length()==17){
				queryVehicleInfo(vinCode);
			} else {
				showErrorHint("请输入正确的T-BOX码或VIN码");
			}
			break;
		}

	}

	/**
	 * The CarStore methods other than putInt do nothing here and return 0.
	 */
	@Override
	public int putObject(String key, Object o) {
		return 0;
	}

	
	/**
	 * Shows a loading dialog that putInt dismisses when the reply arrives. A 19-character
	 * parameter is sent as a barcode request and any other length as a VIN request.
	 */
	private void queryVehicleInfo( String parameter){
		LoadingDialogs.showLoading(this, "正在获取车辆信息");		int opId;
		try {
			// If the user id value is missing or not a number, the query still goes out with 0.
			opId = Integer.parseInt(AppState.getUserInfo().getUser().getOpid());
		} catch (Exception e) {
			e.printStackTrace();
			opId = 0;
		}		if (parameter.length()==19) {
			QueryCallLetterByQRCode request = new QueryCallLetterByQRCode();
			request.setApiVersion(1);
			request.setAppVersion(""+AppConfig.getAppVersionName());
			request.setBarcode(parameter);
			request.setDeviceType(0);
			request.setOrigin(2);
			request.setImei(DeviceUtils.getDeviceId3((Context) this));
			request.setOpId(opId);
			// Stored before sending so putInt can tell which kind of code the reply answers.
			this.lastQueryRequest = request;
			ServiceApi.queryCallLetter(this, this, request);
		}else{
			QueryCallLetterByVin request = new QueryCallLetterByVin();
			request.setApiVersion(1);
			request.setAppVersion(""+AppConfig.getAppVersionName());
			request.setVin(parameter);
			request.setDeviceType(0);
			request.setOrigin(2);
			request.setImei(DeviceUtils.getDeviceId3((Context) this));
			request.setOpId(opId);
			this.lastQueryRequest = request;
			ServiceApi.queryCallLetter(this, this, request);
		}
	}
	@Override
	public int getValue(String s) {
		return 0;
	}
	
	private boolean resultHandled = false;
	@Override
	public void putInt(String key, int msgWhat) {
		// Dismisses the loading dialog for every message, before the code is checked.
		LoadingDialogs.dismissAll();
		System.out.println(key);
		switch (msgWhat) {
		// Only message 57 is handled; any other code just closes the loading dialog.
		case 57://callLetter返回
			boolean queryFailed = false;
			if (!ServiceApi.isResponseSuccess(this, key, true)) {
				queryFailed = true;
			}
			if (!queryFailed) {
				String resp = ServiceApi.getDataString(this, key, false);
				// A body that parses to null counts as a failure below.
				VehicleListItemBean item = JSONObject.parseObject(resp, VehicleListItemBean.class);
				if (item!=null) {
					// Car type 1 marks vehicles added by this screen and is used just below to
					// find earlier ones.
					item.setCarType(1);
					String id = item.getCallLetter();
					// A reply without a call letter changes no state but still counts as success,
					// so the car list opens.
					if(id!=null) {
						//先释放原来扫描车辆
						if (AppState.vehicleListSnapshot!=null) {
							// Removes every snapshot entry with car type 1, so earlier vehicles
							// added by this screen are dropped before the new one is added.
							Iterator<VehicleListItemBean> it = AppState.vehicleListSnapshot.iterator();
							while (it.hasNext()) {
								VehicleListItemBean v = it.next();
								if (v.getCarType()==1) {
									it.remove();
								}
							}
						}
						// The vehicle list is emptied first, so the found vehicle becomes its only
						// entry before it is selected.
						AppState.getVehicleList().clear();
						AppState.addVehicle(item);
						AppState.selectVehicle(item,SysApp.instance );
						if (this.lastQueryRequest instanceof QueryCallLetterByQRCode) {
							// Saves the first 9 characters of the T-BOX code, or below the first 8
							// of the VIN, as the prefill for the next input screen.
							AppState.defaultDeviceCode = ((QueryCallLetterByQRCode)this.lastQueryRequest).getBarcode().substring(0,9);
						} else {
							AppState.defaultVinPrefix = ((QueryCallLetterByVin)this.lastQueryRequest).getVin().substring(0, 8);
						}
						// Stores the call letter as the id of the selected car.
						AppSession.saveSelectedCarId(QRScanActivity.this, id);
					}
				} else {
					queryFailed = true;
				}
				// On success this screen is replaced by the car list manager instead of staying on
				// the back stack.
				if(!queryFailed){
					Intent intent = new Intent();
					intent.setClass(QRScanActivity.this, SettingCarListManager.class);
					startActivity(intent);
					finish();					
				}
			}
			// Failure covers both an unsuccessful response and an empty parse result; the dialog
			// names T-BOX or VIN from the type of lastQueryRequest.
			if(queryFailed){//未获取到车辆
				QRScanDialogDismisser dismisser = new QRScanDialogDismisser(this);
				QRScanDismissListener dismissListener = new QRScanDismissListener(this);
				
				String codeType;
				if (this.lastQueryRequest instanceof QueryCallLetterByQRCode) {
					codeType="T-BOX码";
				} else {
					codeType ="VIN码";
				}
				String message = "未获取到车辆信息，请确认"+codeType+"是否有效并稍后重试";
				AppUtils.showAlertDialog(this, codeType, message, "确认", dismisser, null, null, dismissListener);
			}
			break;
		}
	}
	@Override
	public int putCar(String key, Car car) {
		return 0;
	}
}
