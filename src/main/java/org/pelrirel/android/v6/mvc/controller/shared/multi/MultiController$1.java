package org.pelrirel.android.v6.mvc.controller.shared.multi;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MultiController$1 extends AbstractAsyncServiceCallback {
    final MultiController controller;

    public MultiController$1(MultiController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E model) {
        // The model is passed uncast to the controller's updateCallback with a null second
        // argument; no view is requested.
        if (callback != null) {
            controller.updateCallback.onResult(model, null);
        }
    }
}
