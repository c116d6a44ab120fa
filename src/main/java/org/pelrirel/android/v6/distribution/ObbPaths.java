package org.pelrirel.android.v6.distribution;

import java.io.File;

/**
 * Path constants for Android storage.
 * 
 */
public final class ObbPaths {
	/**
	 * Android OBB path
	 */
	public static final String OBB_DIR = File.separator + "Android"
			+ File.separator + "obb" + File.separator;
}
