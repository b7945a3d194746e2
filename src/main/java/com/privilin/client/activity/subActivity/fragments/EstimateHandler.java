/*
 * Main-thread handler that reacts only to message 200, asking the estimate fragment to show its
 * rank state; any other message is ignored.
 */
package com.privilin.client.activity.subActivity.fragments;

import android.os.Handler;
import android.os.Message;

class EstimateHandler extends Handler {
	final EstmateFragment fragment;

	EstimateHandler(EstmateFragment estmateFragment) {
		fragment = estmateFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			fragment.showRankState();
			break;

		default:
			break;
		}
	}
}
