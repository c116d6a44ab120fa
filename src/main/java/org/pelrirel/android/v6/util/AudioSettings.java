package org.pelrirel.android.v6.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.pelrirel.android.v6.PelriRelV6App;

/**
 * Sound settings kept in the default shared preferences: music and sound volumes in percent
 * (0 to 100), the player's mute switch and whether the device's media volume is off. Every method
 * taking preferences reads the application's default preferences when given null.
 */
public final class AudioSettings {

	private static final String KEY_MUTE = "mute_settings";
	private static final String KEY_MUTE_DEVICE = "mute_device_state";
	private static final String KEY_SOUNDS_VOLUME = "sounds_volume_settings";
	private static final int DEFAULT_VOLUME = 100;

	private AudioSettings() {
	}

	private static SharedPreferences resolve(SharedPreferences preferences) {
		if (preferences != null) {
			return preferences;
		}
		PelriRelV6App app = PelriRelV6App.getInstance();
		return app == null ? null : PreferenceManager.getDefaultSharedPreferences(app);
	}

	public static int getVolumeSetting(SharedPreferences preferences, String key) {
		preferences = resolve(preferences);
		return preferences == null ? DEFAULT_VOLUME : preferences.getInt(key, DEFAULT_VOLUME);
	}

	public static int getSoundVolume() {
		return getVolumeSetting(null, KEY_SOUNDS_VOLUME);
	}

	public static void setVolume(String key, int volume) {
		SharedPreferences preferences = resolve(null);
		if (preferences != null) {
			preferences.edit().putInt(key, volume).apply();
		}
	}

	public static boolean isMuted(SharedPreferences preferences) {
		preferences = resolve(preferences);
		return preferences != null && preferences.getBoolean(KEY_MUTE, false);
	}

	public static void setMuted(boolean muted) {
		SharedPreferences preferences = resolve(null);
		if (preferences != null) {
			preferences.edit().putBoolean(KEY_MUTE, muted).apply();
		}
	}

	public static boolean isMuteDevice(SharedPreferences preferences) {
		preferences = resolve(preferences);
		return preferences != null && preferences.getBoolean(KEY_MUTE_DEVICE, false);
	}

	public static void setMuteDevice(boolean muteDevice) {
		SharedPreferences preferences = resolve(null);
		if (preferences != null) {
			preferences.edit().putBoolean(KEY_MUTE_DEVICE, muteDevice).apply();
		}
	}

	/** No sound at all: the player muted the game or the device's media volume is off. */
	public static boolean isSilenced(SharedPreferences preferences) {
		return isMuted(preferences) || isMuteDevice(preferences);
	}
}
