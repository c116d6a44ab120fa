package org.pelrirel.android.v6.mvc.controller.missions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Sends a refreshed entity to the controller's update callback rather than opening a view.
 */
public final class MissionsController$2 extends AbstractAsyncServiceCallback {
    final MissionsController controller;

    public MissionsController$2(MissionsController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // With no update callback registered the result is dropped silently.
        if (controller.updateCallback != null) {
            controller.updateCallback.onResult(entity, null);
        }
    }
}
