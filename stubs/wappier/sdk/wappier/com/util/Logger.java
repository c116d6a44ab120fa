// Stand-in for sdk.wappier.com.util.Logger (Wappier SDK, not in the sources), written from the
// call in WappierReceiver.
package sdk.wappier.com.util;

import android.util.Log;

public final class Logger {

	public static void log(String message) {
		Log.d("Wappier", message);
	}
}
