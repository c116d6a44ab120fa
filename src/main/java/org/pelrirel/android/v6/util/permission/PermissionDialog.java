/*
 * newInstance stores the denied permissions, the rationale flag and the request code in the
 * fragment arguments. onCreateDialog reads them back to pick the message and the button. On a
 * click, the dialog either asks again through PermissionHelper with the same request code or opens
 * this app's details page in system settings. Because the values are kept in the arguments, they
 * survive when the fragment is recreated.
 */
package org.pelrirel.android.v6.util.permission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

import org.kingdomsonline.android.cafebazaar.R;

/**
 * Tells the player that required permissions were denied and asks again. When the system will not
 * ask any more (the player chose "don't ask again"), the button opens the app's settings instead.
 */
public class PermissionDialog extends DialogFragment {

	private static final String ARG_PERMISSIONS = "arg_permissions";
	private static final String ARG_SHOW_RATIONALE = "arg_show_rationale";
	private static final String ARG_REQUEST_CODE = "arg_request_code";

	public static PermissionDialog newInstance(ArrayList<String> deniedPermissions, boolean showRationale,
											   int requestCode) {
		PermissionDialog dialog = new PermissionDialog();
		Bundle args = new Bundle();
		args.putStringArrayList(ARG_PERMISSIONS, deniedPermissions);
		args.putBoolean(ARG_SHOW_RATIONALE, showRationale);
		args.putInt(ARG_REQUEST_CODE, requestCode);
		dialog.setArguments(args);
		// Back and touches outside do not close it, so the button is the only way out.
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final boolean showRationale = args.getBoolean(ARG_SHOW_RATIONALE);
		return new AlertDialog.Builder(getActivity())
				.setMessage(showRationale ? R.string.permission_retry_message : R.string.permission_settings_message)
				.setPositiveButton(showRationale ? R.string.permission_retry : R.string.permission_open_settings,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								FragmentActivity activity = getActivity();
								// The click can arrive after the fragment has been detached, and
								// getActivity is null then.
								if (activity == null) {
									return;
								}
								if (showRationale) {
									ArrayList<String> permissions = args.getStringArrayList(ARG_PERMISSIONS);
									// PermissionHelper skips anything granted in the meantime, and
									// the answer comes back in the activity's
									// onRequestPermissionsResult under the original code.
									PermissionHelper.requestPermissions(activity, permissions, args.getInt(ARG_REQUEST_CODE));
								} else {
									// The "package" URI with this app's package name opens this
									// app's own details screen.
									Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
											Uri.fromParts("package", activity.getPackageName(), null));
									activity.startActivity(intent);
								}
							}
						})
				.create();
	}
}
