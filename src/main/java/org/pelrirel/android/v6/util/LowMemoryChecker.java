/*
 * Reads the first line of /proc/meminfo, keeps only its digits and divides by 1024, reporting low
 * memory when the quotient is below 800 (800000 gives 781, which counts as low); an unreadable
 * file also reports low memory.
 */
package org.pelrirel.android.v6.util;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class LowMemoryChecker {

	public static boolean isLowMemory() {
		RandomAccessFile reader = null;
		String load = null;
		try {
			reader = new RandomAccessFile("/proc/meminfo", "r");
			load = reader.readLine();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

		if (load != null) {
			long totalMem = Long.parseLong(load.replaceAll("\\D+", ""));
			long freeKB = totalMem / 1024;
			return freeKB < 800;
		}

		return true;
	}
}
