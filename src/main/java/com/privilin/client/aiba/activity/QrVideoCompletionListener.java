/*
 * When playback ends, rewinds QrCodeActivity's video to the start; seekTo alone moves the position
 * and does not start playback again.
 */
package com.privilin.client.aiba.activity;

import android.media.MediaPlayer;

class QrVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final QrCodeActivity activity;

    QrVideoCompletionListener(QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}
