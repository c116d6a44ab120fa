/*
 * Restores the login screen when the terms dialog closes. It first unregisters itself from the
 * dialog so that it runs once. If terms_dialog_showed is still unset, the delegate is shown again.
 * In every case input is re-enabled and the loading indicator hidden.
 */
package org.pelrirel.android.v6.mvc.view.login;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.util.Prefs;

final class TermsAcceptCallback implements ButtonDialog.DismissCallback {
    final LoginView2 outer;
    final ButtonDialog dialog;

    TermsAcceptCallback(LoginView2 loginView, ButtonDialog buttonDialog) {
        this.outer = loginView;
        this.dialog = buttonDialog;
    }

    public final void onClosed() {
        dialog.removeCloseCallback(this);
        boolean termsShowed = Prefs.getBoolean2("terms_dialog_showed", false);
        if (!termsShowed) {
            outer.setLoadingVisible(false);
            outer.getLoginDelegate().onShow(outer, null);
        }
        outer.enableRootView();
        outer.setLoadingVisible(false);
    }
}
