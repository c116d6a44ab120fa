// Stand-in for com.android.vending.expansion.zipfile.APKExpansionSupport (Google's APK
// expansion zip library), which no public registry serves. Only the member the app calls.
package com.android.vending.expansion.zipfile;

import java.io.IOException;

public class APKExpansionSupport {

	/**
	 * Opens the given zip files, in order, as one resource file; an entry in a later file hides
	 * the entry of the same name in an earlier one.
	 */
	public static ZipResourceFile getResourceZipFile(String[] expansionFiles) throws IOException {
		ZipResourceFile resourceFile = null;
		for (String path : expansionFiles) {
			if (resourceFile == null) {
				resourceFile = new ZipResourceFile(path);
			} else {
				resourceFile.addPatchFile(path);
			}
		}
		return resourceFile;
	}
}
