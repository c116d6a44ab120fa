/*
 * Splash login screen whose saved-credential check returns the negation of the inherited
 * animationsEnabled flag, so LoginSplashView.onShow auto-logs in when that flag is false and fades
 * in the login buttons when it is true.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.mvc.view.login.LoginView2;

public final class GuestLoginView extends LoginSplashView {

    @Override
    protected final boolean hasSavedCredentials() {
        return !animationsEnabled;
    }

    @Override
    public void setupViews(LoginView2 fragment, View view, Bundle savedInstanceState, boolean playHorsemenAnimation, View.OnClickListener buttonListener) {
        super.setupViews(fragment, view, savedInstanceState, playHorsemenAnimation, buttonListener);
        if ("Production".equals("Dev"))
            imperiaButton.setVisibility(View.VISIBLE);
    }
}
