/*
 * When its timer fires, exits the application through AppSession, passing the activity held by the
 * scheduling ExitScheduler.
 */
package com.privilin.client.activity;

import com.privilin.client.appengine.AppSession;

import java.util.TimerTask;

class OwnerTimerTask extends TimerTask {

	final ExitScheduler owner;

	OwnerTimerTask(ExitScheduler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AppSession.exitApplication(owner.activity);
	}
}
