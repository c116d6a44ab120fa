/*
 * Hands a depot service result, with no bundle, to ResourceDepotController's updateCallback
 * instead of building a view request.
 */
package org.pelrirel.android.v6.mvc.controller.resourcedepots;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DepotForwardCallback extends AbstractAsyncServiceCallback {

    final ResourceDepotController controller;

    public DepotForwardCallback(ResourceDepotController controller,
                                ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Both the inherited callback and the controller's updateCallback must be set, or the
        // result is dropped without notice, even though only updateCallback is called.
        if (callback != null && controller.updateCallback != null) {
            controller.updateCallback.onResult(result, null);
        }
    }
}
