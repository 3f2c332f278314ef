/*
 * Starts playback once the asynchronous preparation begun in music_play completes.
 */
package com.example.danmakuunlimited2;

import android.media.MediaPlayer;

class MusicStartOnPreparedListener implements MediaPlayer.OnPreparedListener {

	@Override
	public void onPrepared(MediaPlayer mp)
	{
	    mp.start();
	}
}
