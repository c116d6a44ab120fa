package org.pelrirel.android.v6.mvc.controller.village;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class VillageMainController$1 extends AbstractAsyncServiceCallback {
    final VillageMainController controller;

    public VillageMainController$1(VillageMainController controller, Controller.ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // The raw result goes to updateCallback with a null second argument and no ViewRequest is
        // built. If updateCallback is unset, the result is dropped.
        if (controller.updateCallback != null) {
            controller.updateCallback.onResult(serializable, null);
        }
    }
}
