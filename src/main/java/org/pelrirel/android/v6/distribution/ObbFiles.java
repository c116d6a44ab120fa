package org.pelrirel.android.v6.distribution;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.AppInfo;

/**
 * Constants and helpers for the expansion (OBB) files.
 * 
 */
public final class ObbFiles {
	/**
	 * Fixed once at class load. MAIN_FILE_NAME and MAIN_FILE_SIZE follow from this value.
	 */
	public static final int MAIN_VERSION = AppInfo.isAvailable(PelriRelV6App
			.getInstance()) ? 10014600 : 10014000;
	public static final String MAIN_FILE_NAME = "main." + MAIN_VERSION + "."
			+ AppInfo.getStorePackageName() + ".obb";

	/**
	 * Expected size of the main OBB file
	 */
	public static final long MAIN_FILE_SIZE = MAIN_VERSION == 10014600 ?
			56240866L : 46481983L;

	private static final ObbFileInfo[] OBB_FILES = { new ObbFileInfo(
			MAIN_VERSION, MAIN_FILE_SIZE) };

	// Checks that every expected OBB file exists with its expected size
	public static boolean allFilesPresent(Context context) {
		for (ObbFileInfo info : OBB_FILES) {
			// ObbFileInfo always sets isMain, so only "main." names are built here.
			String fileNamePrefix = info.isMain ? "main." : "patch.";
			String fileName = fileNamePrefix + info.version + "."
					+ context.getPackageName() + ".obb";
			long expectedSize = info.fileSize;

			String fileAbsolutePath = DownloadHelper.getSaveFilePath(context, fileName);
			File file = new File(fileAbsolutePath);
			boolean exists = file.exists();
			long realLength = file.length();
			// A file of any other length, larger or smaller, counts as missing.
			if ((!exists) || (realLength != expectedSize)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Always ends with a separator, so callers can append a bare file name.
	 */
	public static String getObbDirectory(Context context) {
		return Environment.getExternalStorageDirectory().toString()
				+ "/Android/obb/" + context.getPackageName() + File.separator;
	}

	/**
	 * Contains info about the type, version and size of a single OBB file
	 * 
	 */
	static final class ObbFileInfo {
		public final boolean isMain;
		public final int version;
		public final long fileSize;

		ObbFileInfo(int version, long fileSize) {
			isMain = true;
			this.version = version;
			this.fileSize = fileSize;
		}
	}

}
