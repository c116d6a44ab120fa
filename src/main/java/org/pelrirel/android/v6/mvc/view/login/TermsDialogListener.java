/*
 * Handles the buttons of the terms dialog. Only button id 113 counts: it records
 * terms_dialog_showed, which loginAsGuest, autoLogin and TermsAcceptCallback read, and on four
 * stores it registers a guest right away. Other button ids are ignored.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.os.Bundle;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.util.Prefs;

final class TermsDialogListener implements ButtonDialog.ButtonClickListener {
    final LoginView2 outer;

    TermsDialogListener(LoginView2 loginView) {
        this.outer = loginView;
    }

    public final void onButtonClick(ButtonDialog dialog, Bundle bundle, int i) {
        if (i == 113) {
            Prefs.putBoolean("terms_dialog_showed", true);
            if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.SAMSUNG) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)) {
                this.outer.controller.guestRegister2(this.outer.supportedViews);
            }
        }
    }
}
