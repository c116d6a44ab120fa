/*
 * Launches LoginActivity when the dialog is dismissed, passing LoginView2's canonical class name
 * under the "view_class" extra. The intent and getContext() both use the public context field,
 * which callers assign.
 */
package org.pelrirel.android.v6.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;

public class LoginRedirectDialog extends ButtonDialog {

	public Context context;

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("view_class", LoginView2.class.getCanonicalName());
		startActivity(intent);
	}

	@Override
	public Context getContext() {
		return context;
	}

}
