/*
 * Puts the recording preview of OrderThirdStep back to its idle look once playback ends.
 */
package com.privilin.client.aiba.fragment;

import android.media.MediaPlayer;

import com.privilin.moofun.R;

/**
 * 监听播放完毕
 */
class AudioPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final OrderThirdStep step;

    AudioPlaybackCompletionListener(OrderThirdStep step) {

        this.step = step;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // reset() returns the player to its idle state so the same MediaPlayer can be given a data
        // source and played again.
        mp.reset();
        step.playIcon.setImageResource(R.drawable.aiba_icon_play_white);
        // The length is shown with a trailing double quote, so an audioDuration of 12 reads 播放
        // 12".
        step.durationText.setText(String.format("播放 %s\"", step.audioDuration));
    }
}
