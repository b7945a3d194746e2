/*
 * Releases a failed player and clears the shared static one; returning false lets the completion
 * listener fire.
 */
package com.privilin.client.aiba.util;

import android.media.MediaPlayer;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener{

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mp.release();
		if(AudioManager2.player!=null)
			AudioManager2.player = null;
		return false;
	}
	
}
