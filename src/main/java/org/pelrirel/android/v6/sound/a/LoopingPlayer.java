/*
 * Music player that sets each track to loop once it has started.
 */
package org.pelrirel.android.v6.sound.a;

public class LoopingPlayer extends MusicPlayer {
	@Override
	protected void setup() {
		mediaPlayer.setLooping(true);
	}
}
