/*
 * Broadcast receiver that clears the download task singleton on every broadcast. It passes the
 * current network type to the static listener on the first broadcast and whenever the type differs
 * from the last one seen.
 */
package org.pelrirel.android.v6.downloadutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

	private static int lastNetworkType;
	private static DownloadProgressListener listener;
	private static boolean initialized;

	private static NetworkChangeReceiver instance;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		try {
			if (!initialized) {
				lastNetworkType = NetworkUtils.getNetworkType(context);
			}
			// This runs even when the type is unchanged, so the next ObbDownloadTask.getInstance
			// builds a new task.
			ObbDownloadTask.reset();
			int networkType = NetworkUtils.getNetworkType(context);
			if (lastNetworkType != networkType || !initialized) {
				lastNetworkType = networkType;
				initialized = true;
				// If setListener was never called, the exception raised here is caught and printed
				// below.
				listener.updateProgress(networkType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setListener(DownloadProgressListener listener) {
		NetworkChangeReceiver.listener = listener;
	}

}
