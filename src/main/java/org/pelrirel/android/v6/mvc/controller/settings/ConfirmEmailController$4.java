package org.pelrirel.android.v6.mvc.controller.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Passes the service result straight to the controller's update callback with no arguments bundle,
 * instead of opening a new view.
 */
public final class ConfirmEmailController$4 extends AbstractAsyncServiceCallback {
    final ConfirmEmailController controller;

    public ConfirmEmailController$4(ConfirmEmailController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // Nothing is delivered while this callback is null.
        if (this.callback != null) {
            this.controller.updateCallback.onResult(serializable, null);
        }
    }
}
