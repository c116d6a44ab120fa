package org.pelrirel.android.v6.mvc.controller.specialevents;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Callback that forwards a service result to the controller's update callback with no Bundle.
 */
public final class SpecialEventScreenController$1 extends AbstractAsyncServiceCallback {
    final SpecialEventScreenController controller;

    public SpecialEventScreenController$1(SpecialEventScreenController controller, Controller.ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Nothing is forwarded while callback is null, so such a result is dropped.
        if (this.callback != null) {
            this.controller.updateCallback.onResult(entity, null);
        }
    }
}
