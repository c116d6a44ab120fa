/*
 * Callback that casts a service result to ChangePasswordEntity and delivers it in a ViewRequest
 * addressed to ChangePasswordView through the inherited callback. The stored controller is not
 * read here.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.settings.ChangePasswordView;

public final class ChangePasswordCallback extends AbstractAsyncServiceCallback {

    final ChangePasswordController controller;

    public ChangePasswordCallback(ChangePasswordController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Results that arrive while no callback is registered are dropped, and no cast is
        // attempted.
        if (callback != null) {
            ViewRequest<ChangePasswordEntity> request =
                    new ViewRequest<>(ChangePasswordView.class, (ChangePasswordEntity) result);
            callback.onResult(request);
        }
    }
}
