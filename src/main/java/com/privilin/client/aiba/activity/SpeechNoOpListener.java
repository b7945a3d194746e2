/*
 * Speech listener whose event, completion and data callbacks all have empty bodies. Events, audio
 * data and errors from the speech service are dropped.
 */
package com.privilin.client.aiba.activity;

import android.os.Bundle;

import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;

class SpeechNoOpListener implements SpeechListener {
    final SpeechHost speechHost;

    SpeechNoOpListener(SpeechHost speechHost) {
        this.speechHost = speechHost;
    }

    @Override
    public void onEvent(int i, Bundle bundle) {
    }

    @Override
    public void onCompleted(SpeechError speechError) {
    }

    @Override
    public void onData(byte[] bytes) {
    }
}
