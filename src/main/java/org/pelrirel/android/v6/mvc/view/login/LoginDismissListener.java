/*
 * Clears the LoginScreen's clickBusy guard when the terms-of-use dialog it is attached to closes,
 * so the login screen accepts taps again.
 */
package org.pelrirel.android.v6.mvc.view.login;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class LoginDismissListener implements ButtonDialog.DismissCallback {
    final LoginScreen screen;

    LoginDismissListener(LoginScreen loginScreen) {
        screen = loginScreen;
    }

    @Override
    public final void onClosed() {
        screen.clickBusy = false;
    }
}
