/*
 * Callback that receives a result string together with a flag saying whether the operation
 * succeeded.
 */
package com.privilin.client.view;

public interface ResultCallback {

    public void notifyResult(String result, boolean success);
}
