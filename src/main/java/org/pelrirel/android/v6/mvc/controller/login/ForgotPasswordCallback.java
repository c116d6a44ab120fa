/*
 * Wraps the answer of a forgot-password service call in a request for ForgotPasswordView, with the
 * result cast to LoginForgotPasswordEntity as the view's data.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.login.ForgotPasswordView;

public final class ForgotPasswordCallback extends AbstractAsyncServiceCallback {
    private final ForgotPasswordController controller;

    public ForgotPasswordCallback(ForgotPasswordController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // With no callback set, the result is dropped. A result of another type fails the cast
        // with ClassCastException, while null passes through as null data.
        if (callback != null) {
            ViewRequest<LoginForgotPasswordEntity> viewRequest =
                    new ViewRequest<>(ForgotPasswordView.class, (LoginForgotPasswordEntity) result);
            callback.onResult(viewRequest);
        }
    }
}
