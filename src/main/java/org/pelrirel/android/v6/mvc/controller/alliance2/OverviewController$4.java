package org.pelrirel.android.v6.mvc.controller.alliance2;

import org.pelrirel.android.v6.authentication.Authenticator;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.view.login.LoginView;

/**
 * Once authenticated, the login view is requested with no entity. Nothing happens if the
 * controller's listener is null.
 */
public final class OverviewController$4
        implements Authenticator.AuthenticationCallback {

    final OverviewController controller;

    @Override
    public final void onAuthenticated() {
        if (controller.listener != null) {
            ViewRequest viewRequest = new ViewRequest(LoginView.class, null);
            controller.listener.onResult(viewRequest);
        }
    }

    public OverviewController$4(OverviewController controller) {
        this.controller = controller;
    }
}
