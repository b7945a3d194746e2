/*
 * Posted by the manager's handler; each run calls its owner's updateMicLevel.
 */
package com.privilin.client.aiba.util;

class MeterRunnable implements Runnable {
	final AudioManager2 owner;
	
	MeterRunnable(AudioManager2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.updateMicLevel();
	}
}
