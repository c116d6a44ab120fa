package org.pelrirel.android.v6.util.links;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.pelrirel.android.v6.util.AppInstallChecker;

/**
 * Opens a link in its own app when that app is installed, otherwise in the browser.
 */
public final class LinkOpener {

	private LinkOpener() {
	}

	/**
	 * appUri is opened when the package is installed and handles it; webUri otherwise.
	 */
	public static void openLink(Context context, String packageName, Uri appUri, Uri webUri) {
		if (context == null) {
			return;
		}
		if (AppInstallChecker.isInstalled(packageName, context) && start(context, appUri)) {
			return;
		}
		start(context, webUri);
	}

	private static boolean start(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The context may be the application, which starts activities only in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
