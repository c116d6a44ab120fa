/*
 * Playback controls, plus callbacks for when playback pauses or resumes.
 */
package org.pelrirel.android.v6.animation.flashanimation;

public interface FlaPlayer {

	void play();

	void pause();

	void stop();

	interface FlaEventListener {

		void onPlaybackPaused();

		void onPlaybackResumed();
	}
}
