/*
 * Plays looping splash music through one static MediaPlayer, with started guarding against a
 * second start. startMusic skips low media volume, muted audio and devices flagged by DeviceUtil2;
 * stopMusic releases the player so a later start creates a fresh one.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import org.pelrirel.android.v6.util.AudioSettings;
import org.pelrirel.android.v6.util.DeviceUtil2;
import org.kingdomsonline.android.cafebazaar.R;

public final class SplashMusic {
	private static MediaPlayer player = null;
	private static boolean started = false;

	public static void startMusic(Context ctx) {
		if (!started && !DeviceUtil2.isMediaVolumeLow(ctx) && !AudioSettings.isMuted(null)) {
			if (DeviceUtil2.isGrandPrimeDevice()) {
				return;
			}
			started = true;
			player = MediaPlayer.create(ctx, R.raw.splash_music);
			if (player != null) {
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				float volume = AudioSettings.getVolumeSetting(null, "music_volume_settings");
				// A setting of 50 gives 0.5 on both channels.
				player.setVolume(volume / 100, volume / 100);
				player.setLooping(true);
				player.start();
			}
		}
	}

	public static void stopMusic() {
		if(started) {
			if (player != null) {
				player.stop();
				player.reset();
				player.release();
				player = null;
			}
			started = false;
		}
	}
}
