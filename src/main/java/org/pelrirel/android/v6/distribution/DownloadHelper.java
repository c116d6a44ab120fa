package org.pelrirel.android.v6.distribution;

import android.content.Context;

import java.util.Locale;

/**
 * Paths and texts for the expansion file download.
 */
public final class DownloadHelper {

	/**
	 * The full path the file fileName is saved under: the OBB directory of this package.
	 */
	public static String getSaveFilePath(Context context, String fileName) {
		return ObbFiles.getObbDirectory(context) + fileName;
	}

	/**
	 * 75,000 ms gives "01:15"; an hour or more also shows the hours, e.g. "1:02:03".
	 */
	public static String formatTimeRemaining(long millis) {
		long seconds = millis / 1000;
		long hours = seconds / 3600;
		long minutes = (seconds / 60) % 60;
		seconds = seconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
