package org.pelrirel.android.v6.mvc.controller.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.settings.ConfirmEmailView;

/**
 * Turns the service result into a request to show ConfirmEmailView.
 */
public final class ConfirmEmailController$1 extends AbstractAsyncServiceCallback {
    final ConfirmEmailController controller;

    public ConfirmEmailController$1(ConfirmEmailController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        if (this.callback != null) {
            // The cast lets a null result through but throws ClassCastException for anything that
            // is not a ConfirmEmailEntity.
            ViewRequest viewRequest = new ViewRequest<>(
                    ConfirmEmailView.class,
                    (ConfirmEmailEntity) serializable);
            this.callback.onResult(viewRequest);
        }
    }
}
