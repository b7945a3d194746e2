/*
 * Callback with one no-argument method, called to signal that work has completed.
 */
package com.privilin.client.aiba.callback;

public interface CompleteListener {
    void onComplete();
}
