package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Checks for other installed apps and for reachable hosts.
 */
public final class AppInstallChecker {

	/** How long the calling thread waits for the host name lookup. */
	private static final long LOOKUP_TIMEOUT_MS = 1000;

	private AppInstallChecker() {
	}

	public static boolean isInstalled(String packageName, Context context) {
		if (packageName == null || context == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * True when a network is connected and the host name resolves. The lookup runs on its own
	 * thread, since callers may be on the main thread, and counts as failed after
	 * LOOKUP_TIMEOUT_MS.
	 */
	public static boolean isHostReachable(final String host, Context context) {
		if (host == null || context == null) {
			return false;
		}
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			return false;
		}
		final AtomicBoolean resolved = new AtomicBoolean();
		Thread lookup = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					resolved.set(InetAddress.getByName(host) != null);
				} catch (Exception e) {
					resolved.set(false);
				}
			}
		});
		lookup.setDaemon(true);
		lookup.start();
		try {
			lookup.join(LOOKUP_TIMEOUT_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return resolved.get();
	}
}
