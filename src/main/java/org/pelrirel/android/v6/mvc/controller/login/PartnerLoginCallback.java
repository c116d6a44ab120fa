/*
 * Turns a partner login result into a request for LoginView2, with the result cast to LoginEntity
 * as the view's data whether the login succeeded or not.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;

public final class PartnerLoginCallback extends AbstractAsyncServiceCallback {
    private final LoginController controller;

    public PartnerLoginCallback(LoginController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        ViewRequest<LoginEntity> viewRequest =
                new ViewRequest<>(LoginView2.class, (LoginEntity) result);
        // LoginView2 is marked ready for startup before the request goes to the callback.
        LoginView2.markStartupReady();
        callback.onResult(viewRequest);
    }
}
