/*
 * Animations run only when the device is capable and the preference flag, which defaults to true,
 * is on. A true value stays cached in the static field, while a false one is read again from
 * shared preferences on each call.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.DeviceUtil;

public final class AnimationSettings {
	public static boolean enabled;

	public static boolean isEnabled() {
		return DeviceUtil.isAnimationCapable() && isEnabledCached();
	}

	public static boolean isEnabledCached() {
		if (!enabled) {
			enabled = readPreference();
		}
		return enabled;
	}

	private static boolean readPreference() {
		Context context = PelriRelV6App.getInstance().getApplicationContext();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String key = "is_animation_allowed";
		return preferences.getBoolean(key, true);
	}
}
