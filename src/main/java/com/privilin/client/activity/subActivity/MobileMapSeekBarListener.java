/*
 * Follows user drags of the playback seek bar. Starting a drag clears dragFinished, and user
 * changes store the progress. Stopping posts message 1020 with a 300 ms delay and sets
 * dragFinished, so the handler then seeks to dragProgress.
 */
package com.privilin.client.activity.subActivity;

import android.os.Message;
import android.os.SystemClock;
import android.widget.SeekBar;

class MobileMapSeekBarListener implements SeekBar.OnSeekBarChangeListener{
	//拖动进度条相关===============================================================
	final MobileMapActivity activity;

	MobileMapSeekBarListener(MobileMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
		// 表示开始拖动
		activity.lastDragTime = 0;
		activity.dragFinished = false;
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
		// Only changes made by the user are stored; progress set by playback code is ignored.
		if (arg2) {
			// 表示当前正在拖动,要控制下写入的频率
			if (SystemClock.elapsedRealtime() - activity.lastDragTime > 250) {
				activity.dragProgress = arg1;
			}
			if (!activity.dragFinished) {
					
			}
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {
		// 表示完成拖动
		Message msg = new Message();
		msg.what = 1020;
		activity.handler.sendMessageDelayed(msg, 300);
		// Setting the flag right after posting is enough, because the delayed message runs later
		// on the same handler thread.
		activity.dragFinished = true;
	}
	//拖动进度条相关===============================================================完结
}
