/*
 * Plays tracks from a TrackSource through a single MediaPlayer, opening each path from the main
 * expansion zip and preparing it asynchronously. play() pulls the next path, resets the player,
 * and starts it in the prepared callback, where the subclass's setup() then adds looping or
 * completion behaviour. The preparing flag makes play() return early while a prepare is pending. A
 * volume of exactly zero both stops playback and stops play() from starting a track. release()
 * stops and frees the player and nulls both the player and the source.
 */
package org.pelrirel.android.v6.sound.a;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import org.pelrirel.android.v6.sound.b.TrackSource;

public abstract class MusicPlayer extends PlayerBase {
	/**
	 * True from just before prepareAsync until the prepared or error callback, or until a thrown
	 * exception resets it.
	 */
	boolean preparing;
	protected MediaPlayer mediaPlayer;

	/**
	 * Stops the current track but does not start the new one; call play() afterwards.
	 */
	public final void setSource(TrackSource source) {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		this.source = source;
	}

	public MusicPlayer() {
		mediaPlayer = new MediaPlayer();
	}

	public final void play() {
		// Returns early when there is no source, a prepare is pending, or volume is exactly zero;
		// a null next path also ends the call.
		if (source != null && !preparing && Float.compare(volume, 0) != 0) {
			final String path = source.nextTrack();
			if (path == null) {
				return;
			}

			AssetFileDescriptor afd = null;
			try {
				afd = openAssetDescriptor(path);
				if (afd != null) {
					// reset returns the player to its idle state, so setDataSource is accepted
					// even after an earlier track.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

					// Set before prepareAsync, so a second play() during preparation is ignored
					// instead of resetting the player.
					preparing = true;
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public final void onPrepared(MediaPlayer player) {
							preparing = false;

							try {
								player.start();

								// Runs after start, so each subclass's looping or completion hook
								// applies to the track that has just begun.
								setup();
							} catch (Exception e) {
								e.printStackTrace();
								Log.e("IOMusicPlayer", "Could not play audio " + path);
							}
						}
					});
					mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						@Override
						public final boolean onError(MediaPlayer player, int what, int extra) {
							preparing = false;
							Log.e("IOMusicPlayer", "Could not play audio " + path);
							// Returning false means MediaPlayer will also call the completion
							// listener, if one is set.
							return false;
						}
					});
					mediaPlayer.prepareAsync();
				}
			} catch (Exception e) {
				preparing = false;
				e.printStackTrace();
				Log.e("IOMusicPlayer", "Could not play audio " + path);
			} finally {
				if (afd != null) {
					try {
						afd.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public final void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	public final void release() {
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		source = null;
	}

	@Override
	public final void setVolume(float volume) {
		super.setVolume(volume);
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(volume, volume);
			// Exactly zero stops the player; any other value only changes its level.
			if (Float.compare(volume, 0) == 0) {
				stop();
			}
		}
	}

	public final void resume() {
		// Only acts when the player is idle and volume is positive; play() fetches a new track
		// rather than continuing the old one.
		if (mediaPlayer != null && !mediaPlayer.isPlaying() && Float.compare(volume, 0) > 0) {
			play();
		}
	}

	/**
	 * Called on each start from the prepared callback; subclasses use it to set looping or a
	 * completion listener.
	 */
	protected abstract void setup();
}
