/*
 * Runnable that turns on the refresh spinner and then starts a new FourSLoadTask for the
 * activity's typeId on the thread-pool executor.
 */
package com.privilin.client.aiba.activity;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class FourSRefreshRunnable implements Runnable {
	final AiBaFourSActivity activity;

	FourSRefreshRunnable(AiBaFourSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Unlike the swipe listener, it leaves pageNo and refreshing untouched, so the load uses
		// whatever paging state the activity already holds.
		this.activity.refreshLayout.setRefreshing(true);
		AiBaFourSActivity.FourSLoadTask task = this.activity.new FourSLoadTask();
		Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
		Integer[] params = new Integer[]{this.activity.typeId};
		if (!(task instanceof AsyncTask)) {
			task.executeOnExecutor(executor, params);
		} else {
			NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) task, executor, params);
		}
	}
}
