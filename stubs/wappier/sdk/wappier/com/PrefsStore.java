// Stand-in for sdk.wappier.com.PrefsStore (Wappier SDK, not in the sources), written from the
// calls in Wappier and WappierReceiver: the SDK's session values in shared preferences.
package sdk.wappier.com;

import android.content.SharedPreferences;

public class PrefsStore {
	private final SharedPreferences prefs;

	public PrefsStore(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public String getString(String key) {
		return prefs.getString(key, null);
	}

	/** 0 when the key was never set. */
	public long getLong(String key) {
		return prefs.getLong(key, 0L);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	/** True until events were sent once ("sent timestamp" is set). */
	public boolean isFirstSession() {
		return getLong("sent timestamp") == 0L;
	}
}
