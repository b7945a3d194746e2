/*
 * Handles swipe-to-refresh by resetting the activity's paging to the first page, marking it as
 * refreshing, and starting a new FourSLoadTask for the current typeId on the thread-pool executor.
 */
package com.privilin.client.aiba.activity;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class FourSRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final AiBaFourSActivity activity;

	FourSRefreshListener(AiBaFourSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Both fields are set before the task is created, so the load that follows sees page 1 and
		// the refreshing flag.
		this.activity.pageNo = 1;
		this.activity.refreshing = true;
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
