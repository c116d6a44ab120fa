/*
 * Dismiss callback for the terms dialog that re-enables the registration view's root, which
 * showTermsDialog disabled before showing it.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class RegistrationEmailDismissCallback  implements ButtonDialog.DismissCallback {
	private final RegistrationEmailView view;

	RegistrationEmailDismissCallback(RegistrationEmailView view) {
		this.view = view;
	}

	@Override
	public final void onClosed() {
		view.enableRootView();
		view.enableRootView();
	}
}
