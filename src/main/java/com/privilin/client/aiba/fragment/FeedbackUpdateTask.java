/*
 * Runnable that calls updateUserInfo on the given feedback agent on whichever thread runs it.
 */
package com.privilin.client.aiba.fragment;

import com.umeng.fb.FeedbackAgent;

class FeedbackUpdateTask implements Runnable {
	final AiBaSettingFragment settingFragment;
	final FeedbackAgent feedbackAgent;

	FeedbackUpdateTask(AiBaSettingFragment fragment, FeedbackAgent agent) {
		settingFragment = fragment;
		feedbackAgent = agent;
	}

	@Override public void run() {
		feedbackAgent.updateUserInfo();
	}
}
