/*
 * Schedules activity.finish five minutes ahead on a single-thread executor. Each onActivity call
 * replaces the pending run, which restarts the countdown. After shutdown, onActivity schedules
 * nothing.
 */
package com.privilin.client.zxing.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Closes a scanner screen left without a decode for five minutes, to spare the battery. */
public final class InactivityTimer {
	private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

	private final Activity activity;
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
	private ScheduledFuture<?> inactivityFuture;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		// The countdown starts as soon as the timer is built.
		onActivity();
	}

	public void onActivity() {
		cancel();
		if (!timer.isShutdown()) {
			inactivityFuture = timer.schedule(new Runnable() {
				@Override
				public void run() {
					// This runs on the executor's thread, not the main thread.
					activity.finish();
				}
			}, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
		}
	}

	private void cancel() {
		if (inactivityFuture != null) {
			// Passing true interrupts a finish that is already running.
			inactivityFuture.cancel(true);
			inactivityFuture = null;
		}
	}

	public void shutdown() {
		cancel();
		timer.shutdown();
	}
}
