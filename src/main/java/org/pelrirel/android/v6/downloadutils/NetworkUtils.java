package org.pelrirel.android.v6.downloadutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

/**
 * The network state as the expansion file download sees it: 0 no connection, 1 Wi-Fi (or another
 * unmetered network), 2 mobile data, which needs the user's confirmation first.
 */
public final class NetworkUtils {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_MOBILE = 2;

	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return TYPE_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? TYPE_MOBILE : TYPE_WIFI;
	}

	public static int getConnectionType(Context context) {
		return getNetworkType(context);
	}

	public static String describeState(int state) {
		switch (state) {
		case TYPE_WIFI:
			return "wifi";
		case TYPE_MOBILE:
			return "mobile";
		default:
			return "none";
		}
	}

	public static void sendEvent(String eventName, JSONObject params) {
		EventLogger.logEvent(eventName, params);
	}
}
