/*
 * Applies the same rule as RequestResultCallback to a request outcome: success reloads depot
 * depotId through openResourceDepot2, and failure goes to the controller's updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.resourcedepots;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RequestResultRetryCallback extends
        AbstractAsyncServiceCallback {

    final ResourceDepotController controller;
    final int depotId;

    public RequestResultRetryCallback(ResourceDepotController controller,
                                      ControllerListener listener, int depotId) {
        super(listener);
        this.controller = controller;
        this.depotId = depotId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The inherited callback and updateCallback must both be set; otherwise the outcome is
        // ignored. A null result would throw when success is read.
        if (callback != null && controller.updateCallback != null) {
            RequestResultEntity requestResultEntity = (RequestResultEntity) result;
            if (requestResultEntity.success) {
                // The success outcome is passed on so its messages and error replace those of the
                // freshly loaded depot.
                controller.openResourceDepot2(depotId, requestResultEntity);
            } else {
                controller.updateCallback.onResult(result, null);
            }
        }
    }
}
