/*
 * Runnable that shows the refresh spinner and starts a new FourSLoadTask with the fixed parameter
 * 4, reaching the activity through the task it was built from.
 */
package com.privilin.client.aiba.activity;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class FourSLoadRunnable implements Runnable {
	final AiBaFourSActivity.FourSLoadTask task;

	FourSLoadRunnable(AiBaFourSActivity.FourSLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.activity.refreshLayout.setRefreshing(true);
		// The new task is created from the owning activity rather than reused, since an AsyncTask
		// instance executes once.
		AiBaFourSActivity.FourSLoadTask newTask = this.task.activity.new FourSLoadTask();
		Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
		Integer[] params = new Integer[]{Integer.valueOf(4)};
		if (!(newTask instanceof AsyncTask)) {
			newTask.executeOnExecutor(executor, params);
		} else {
			NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) newTask, executor, params);
		}
	}
}
