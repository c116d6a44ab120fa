package org.pelrirel.android.v6.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public final class FileUtils {
	/**
	 * Index 0 tries the name as given, then "map.png" becomes "map(1).png", "map(2).png" and so
	 * on; a name without a dot, "map", becomes "map(1)".
	 */
	static File createUniqueFile(File destDir, String suggestedName, int index) {
	      while(true) {
	         String newName = suggestedName;
	         if(index > 0) {
	            String counter = "(" + index + ")";
	            int dotIndex = suggestedName.lastIndexOf(".");
	            if(dotIndex < 0) {
	               dotIndex = suggestedName.length();
	            }
	            newName = suggestedName.substring(0, dotIndex) + counter + suggestedName.substring(dotIndex);
	         }

	         File newFile = new File(destDir, newName);
	         if(!newFile.exists()) {
	            return newFile;
	         }

	         ++index;
	      }
	   }

	public static String getDataPath(Context context, Uri uri, String selection,
			String[] selectionArgs) {
		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = { column };

		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			// Returns the "_data" value of the first row only, or null; the cursor is closed on
			// every path.
			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	public static File ensureDirectory(String path) {
		File file;
		do {
			file = new File(path);
			if (file.exists()) {
				break;
			}

			if (file.mkdir()) {
				break;
			}

			// mkdir creates only the last level. On failure the path is cut before its last ".",
			// e.g. "a/b.c" becomes "a/b", and tried again. A path without a "." is created with
			// its parents.
			int dotIndex = path.lastIndexOf(".");
			if (dotIndex < 0) {
				file.mkdirs();
				break;
			}
			path = path.substring(0, dotIndex);
		} while (!file.exists());

		return file;
	}
}
