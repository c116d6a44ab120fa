/*
 * Callback that casts a service result to ConfirmEmailEntity and delivers it in a ViewRequest
 * addressed to ConfirmEmailView through the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.settings.ConfirmEmailView;

public final class ConfirmEmailCallback extends AbstractAsyncServiceCallback {

    final ConfirmEmailController controller;

    public ConfirmEmailCallback(ConfirmEmailController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // If no callback is registered, the result is dropped and no cast is attempted.
        if (callback != null) {
            ViewRequest<ConfirmEmailEntity> request =
                    new ViewRequest<>(ConfirmEmailView.class, (ConfirmEmailEntity) result);
            callback.onResult(request);
        }
    }
}
