/*
 * Plays one track and stops: setup overrides the looping parent without calling it, so no looping
 * is set, and on completion it notifies the listener.
 */
package org.pelrirel.android.v6.sound.a;

import android.media.MediaPlayer;

public final class CallbackPlayer extends LoopingPlayer {
	@Override
	protected final void setup() {
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public final void onCompletion(MediaPlayer player) {
				player.setOnCompletionListener(null);
				// Clearing the source makes later play() or resume() calls return early until
				// setSource is called again.
				source = null;
				if (listener != null) {
					listener.onFinished();
				}
				player.stop();
			}
		});
	}

	public interface OnFinishedListener {
		void onFinished();
	}

	/**
	 * May stay null, in which case completion just clears the source and stops the player.
	 */
	public OnFinishedListener listener;
}
