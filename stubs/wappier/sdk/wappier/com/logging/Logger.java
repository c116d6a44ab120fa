// Stand-in for sdk.wappier.com.logging.Logger (Wappier SDK, not in the sources), written from the
// calls in Wappier: debug lines only when debugging is set, info and errors always.
package sdk.wappier.com.logging;

import android.util.Log;

public final class Logger {
	private static final String TAG = "Wappier";
	private static boolean debug;

	public static void setDebug(boolean enabled) {
		debug = enabled;
	}

	public static void debug(String message) {
		if (debug) {
			Log.d(TAG, message);
		}
	}

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}
}
