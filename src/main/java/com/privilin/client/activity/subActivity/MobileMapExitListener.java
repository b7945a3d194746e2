/*
 * Leaves the map screen. It resets the map level, closes the dialog, stops track playback and
 * cleans up. It then starts MainActivity with the fromMap extra, clears the running flag and
 * finishes the activity.
 */
package com.privilin.client.activity.subActivity;

import android.content.DialogInterface;
import android.content.Intent;

import com.privilin.client.activity.MainActivity;
import com.privilin.client.appengine.session.AppState;

//退出地图
class MobileMapExitListener implements DialogInterface.OnClickListener{
	final MobileMapActivity activity;

	MobileMapExitListener(MobileMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		AppState.mapLevel = 0;
		arg0.dismiss();
		
		activity.stopTrackPlay();
		
		activity.cleanUp();
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		intent.putExtra("fromMap", true);
		activity.startActivity(intent);
		// Marks the map screen as no longer running before it finishes.
		MobileMapActivity.isRunning = false;
		activity.finish();
	}
}
