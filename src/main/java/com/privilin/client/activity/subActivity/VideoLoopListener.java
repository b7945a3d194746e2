package com.privilin.client.activity.subActivity;

import android.media.MediaPlayer;

// Rewinds the player to the start when playback completes
class VideoLoopListener implements MediaPlayer.OnCompletionListener {

    final QRScanActivity activity;

    VideoLoopListener(QRScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Only rewinds to the start; this listener never calls start() again.
        player.seekTo(0);
    }
}
