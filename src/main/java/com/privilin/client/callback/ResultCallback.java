package com.privilin.client.callback;

import com.privilin.client.model.CommandResult;

/**
 * Receives results by key: objects, errors, replies with their response code, and command results.
 */
public interface ResultCallback {
    int onResult(String key, Object data);

    int onError(String key);

    void onResponse(String key, int responseCode);

    int onCommand(String result, CommandResult commandResult);
}
