/*
 * Runnable that only switches the activity's refresh spinner on, without starting any load.
 */
package com.privilin.client.aiba.activity;

class FourSShowRefreshRunnable implements Runnable {
	final AiBaFourSActivity activity;

	FourSShowRefreshRunnable(AiBaFourSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.refreshLayout.setRefreshing(true);
	}
}
