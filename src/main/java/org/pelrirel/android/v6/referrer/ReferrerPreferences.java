/*
 * Reads the referrer string that InstallReferrerReceiver saved, giving an empty string when none
 * has been stored yet.
 */
package org.pelrirel.android.v6.referrer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class ReferrerPreferences {

	public static String getReferrerDataUri(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getString("refferer_data_uri", "");
	}
}
