/*
 * Answers the list's load-more gesture by starting a fresh FourSLoadTask for the activity's
 * current typeId on the shared thread-pool executor.
 */
package com.privilin.client.aiba.activity;

import android.os.AsyncTask;

import com.privilin.client.aiba.widget.RefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class FourSLoadMoreListener implements RefreshLayout.OnLoadMoreListener {
	final AiBaFourSActivity activity;

	FourSLoadMoreListener(AiBaFourSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		AiBaFourSActivity.FourSLoadTask task = this.activity.new FourSLoadTask();
		Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
		Integer[] params = new Integer[]{this.activity.typeId};
		// A new task is made on every call because an AsyncTask instance runs only once; a task
		// that is an AsyncTask goes through the NBS instrumentation helper with the same executor
		// and params.
		if (!(task instanceof AsyncTask)) {
			task.executeOnExecutor(executor, params);
		} else {
			NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) task, executor, params);
		}
	}
}
