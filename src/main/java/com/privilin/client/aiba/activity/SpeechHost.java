package com.privilin.client.aiba.activity;

import android.content.Context;

import com.iflytek.cloud.speech.SpeechListener;

/**
 * The navigation voice, one for the app. Its speech session reports to SpeechNoOpListener; a map
 * screen coming to the front resumes it.
 */
class SpeechHost {
    private static SpeechHost instance;
    final Context context;
    final SpeechListener listener = new SpeechNoOpListener(this);
    boolean paused = true;

    private SpeechHost(Context context) {
        this.context = context;
    }

    static synchronized SpeechHost getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechHost(context.getApplicationContext());
        }
        return instance;
    }

    void resume() {
        paused = false;
    }
}
