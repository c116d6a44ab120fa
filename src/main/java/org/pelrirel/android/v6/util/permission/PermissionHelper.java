package org.pelrirel.android.v6.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests.
 */
public final class PermissionHelper {

	private PermissionHelper() {
	}

	/**
	 * Asks for the permissions not granted yet; the answer arrives in the activity's
	 * onRequestPermissionsResult with requestCode.
	 *
	 * @return true when every permission is already granted and nothing was asked
	 */
	public static boolean requestPermissions(Activity activity, List<String> permissions, int requestCode) {
		ArrayList<String> missing = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			return true;
		}
		ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
		return false;
	}
}
