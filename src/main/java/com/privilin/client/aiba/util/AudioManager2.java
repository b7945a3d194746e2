/*
 * Records microphone audio into one fixed file and plays audio files back, while animating a
 * microphone image by loudness. startRecording builds and starts a MediaRecorder, then
 * updateMicLevel reads its peak amplitude, swaps the image and reposts itself through
 * MeterRunnable every 100 ms until stopRecording clears the recording flag and releases the
 * recorder. Playback uses a separate static MediaPlayer that PlayerErrorListener clears after an
 * error.
 */
package com.privilin.client.aiba.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import com.privilin.client.aiba.fragment.OrderThirdStep;
import com.privilin.moofun.R;

import java.io.File;
import java.io.IOException;

public class AudioManager2 {
	private static AudioManager2 instance;
	private MediaRecorder recorder;
	private boolean recording = false;
	private int amplitudeScale = 1;
	private int updateIntervalMs = 100; //Define in which interval the level of voice input is checked
	/**
	 * Handler() binds to the Looper of the thread that first calls getInstance, so that thread
	 * must have one, and meter updates run on it.
	 */
	private final Handler handler = new Handler();
	static MediaPlayer player;
	private ImageView mic_image;
	
	private Runnable meterRunnable = new MeterRunnable(this);
	
	private AudioManager2() {
	}

	public static synchronized AudioManager2 getInstance() {
		if (instance == null) {
			instance = new AudioManager2();
		}

		return instance;
	}

	/**
	 * 开始录音
	 * **/
	@SuppressWarnings("static-access")
	public void startRecording(final ImageView mic_image) throws ClientException {
		this.mic_image = mic_image;
		if (isSdCardMounted()) {
			// An active recording is stopped and its recorder released first, so a fresh recorder
			// is built below.
			if (recording) {
				instance.stopRecording();
			}
			if (recorder == null) {
				initRecorder();
			}

			try {
				recorder.prepare();
				recorder.start();
				// 记录开始录音的时间
				OrderThirdStep.recordStartTime = System.currentTimeMillis();
				recording = true;
				updateMicLevel();
			} catch (Exception e) {
				// When prepare or start fails, the recorder is dropped so the next call rebuilds
				// it, and the caller gets a ClientException.
				e.printStackTrace();
				recording = false;
				recorder.reset();
				recorder.release();
				recorder = null;
				throw new ClientException(ErrorCode.getMessage(1003));
			}
		} else {
			ToastUtil.showShortToast("启动录音设备失败");
		}
	}

	/**
	 * 停止录音
	 * **/
	public void stopRecording() {
		releaseRecorder();
	}

	/**
	 * release recorder
	 * */
	private void releaseRecorder() {
		if (recorder != null) {
			recording = false;

			try {
				// stop throws when too little data was captured; catching it keeps the release
				// below reachable.
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
				
			}               
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 开始播放音频文件
	 * **/
	@SuppressWarnings("static-access")
	public static boolean playAudio(String filepath,
			MediaPlayer.OnCompletionListener listener) throws IOException {
		if (player == null) {
			player = new MediaPlayer();
		}
		// Probes the shared player; a released one throws IllegalStateException, so it is replaced
		// and this call reports no playback.
		try{
			player.isPlaying();
		}catch(IllegalStateException e){
			player = new MediaPlayer();
			return false;
		}
		// A call while audio plays resets the player and returns false, so alternate calls stop
		// and start playback.
		if (player.isPlaying()) {
			player.reset();
			return false;
		} else {
			player.setDataSource(filepath);
			player.setOnCompletionListener(listener);
			player.setOnErrorListener(new PlayerErrorListener());
			player.prepare();
			player.start();
			return true;
		}
	}

	/**
	 * 停止播放音频文件
	 * ***/
	public static void stopPlaying() {
		if(player!=null){
			player.stop();
			player.release();
			player=null;
		}
	}

	/**
	 * init recorder
	 * **/
	private void initRecorder() {
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			// The limit is 60000 ms, one minute.
			recorder.setMaxDuration(60000);
			// Any older recording at the fixed path is deleted before it is written again.
			File file = new File(getRecordFilePath());
			if (file.exists()) {
				file.delete();
			}
			recorder.setOutputFile(getRecordFilePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 得到录制文件的路径，录音的过程中名字就是固定的
	 */
	public static String getRecordFilePath() {
		// Prefers the app media directory, falls back to the external storage root when it is
		// mounted, and yields an empty string when neither is available.
		String recFilePath = "";
		File path=AppUtils.getMediaDir();
		if(path!=null){
			recFilePath=path.getPath();
			recFilePath+="/privilin_order_Audio.aac";
		}else if(isSdCardMounted()){
			recFilePath=Environment.getExternalStorageDirectory().getAbsolutePath();
			recFilePath += "/privilin_order_Audio.aac";
		}
		return recFilePath;
	}

	//reflect the MIC volume
	final void updateMicLevel() {
	
		if (recorder != null) {
			// Example: a peak amplitude of 10000 gives 80 dB, level (80-30)/0.7 = 71 and image 5;
			// silence gives 0 dB and level -42, which falls to image 1.
			double ratio = (double)recorder.getMaxAmplitude()/amplitudeScale;
			double db=0;//分贝
			if(ratio>1)
				db=20*Math.log10(ratio);
			int lvl = (int) ((db-30)/0.7>100?100:(db-30)/0.7);
			
			if (lvl>80){
				mic_image.setImageResource(R.drawable.aiba_mic_value_6);
			} else if (lvl>70 && lvl<=80) {
				mic_image.setImageResource(R.drawable.aiba_mic_value_5);
			} else if (lvl>60 && lvl<=70) {
				mic_image.setImageResource(R.drawable.aiba_mic_value_4);
			} else if (lvl>50 && lvl<=60) {
				mic_image.setImageResource(R.drawable.aiba_mic_value_3);
			} else if (lvl>40 && lvl<=50) {
				mic_image.setImageResource(R.drawable.aiba_mic_value_2);
			} else if (lvl<=40) {
				mic_image.setImageResource(R.drawable.aiba_mic_value_1);
			}

			//Let's update
			if (recording){
				handler.postDelayed(meterRunnable, updateIntervalMs);
			}
		}
	}
}
