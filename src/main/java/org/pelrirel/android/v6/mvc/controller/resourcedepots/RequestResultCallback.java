/*
 * Reacts to the outcome of a depot request. On success it reloads the depot through
 * openResourceDepot2 and passes the outcome along, so its messages and error reach the depot view.
 * On failure it hands the outcome to the controller's updateCallback with a null bundle.
 */
package org.pelrirel.android.v6.mvc.controller.resourcedepots;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RequestResultCallback extends AbstractAsyncServiceCallback {

    final ResourceDepotController controller;
    final int depotId;

    public RequestResultCallback(ResourceDepotController controller,
                                 ControllerListener listener, int depotId) {
        super(listener);
        this.controller = controller;
        this.depotId = depotId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Nothing happens unless both callbacks are set; the result must then be a non-null
        // RequestResultEntity, or the cast or the read of success throws.
        if (callback != null && controller.updateCallback != null) {
            RequestResultEntity requestResultEntity = (RequestResultEntity) result;
            if (requestResultEntity.success) {
                // Example: success true with depotId 5 starts a new load of depot 5, whose
                // callback copies this entity's messages and error onto the loaded
                // ResourceDepotEntity.
                controller.openResourceDepot2(depotId, requestResultEntity);
            } else {
                controller.updateCallback.onResult(result, null);
            }
        }
    }
}
