package org.pelrirel.android.v6.mvc.controller.found;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MapController$5 extends AbstractAsyncServiceCallback {
    final MapController controller;

    public MapController$5(MapController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E model) {
        // Both callback and the controller's updateCallback must be present. The model is then
        // passed on with a null second argument, and no view is requested.
        if (callback != null && controller.updateCallback != null) {
            controller.updateCallback.onResult(model, null);
        }
    }
}
