/*
 * Music player that calls play() again from its completion listener, so each finished track starts
 * the source's next one.
 */
package org.pelrirel.android.v6.sound.a;

import android.media.MediaPlayer;

public final class AutoAdvancePlayer extends MusicPlayer {
	@Override
	protected final void setup() {
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public final void onCompletion(MediaPlayer player) {
				play();
			}
		});
	}
}
