/*
 * Callback interface with one no-argument method for signalling that work finished.
 */
package com.privilin.client.view;

public interface FinishCallback {

	/**
	 * on finish
	 */
	public void onFinish();
}
