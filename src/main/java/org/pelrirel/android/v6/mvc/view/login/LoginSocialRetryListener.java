/*
 * Handles the terms-of-use dialog's buttons: a press reported with code 113 starts social login
 * with type 1 on the LoginScreen, and any other code is ignored.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class LoginSocialRetryListener implements ButtonDialog.ButtonClickListener {
    final LoginScreen screen;

    LoginSocialRetryListener(LoginScreen loginScreen) {
        screen = loginScreen;
    }

    @Override
    public final void onButtonClick(ButtonDialog buttonDialog, Bundle bundle, int button) {
        if (button == 113) {
            screen.startSocialLogin(1);
        }
    }
}
