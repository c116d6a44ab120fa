/*
 * Sends each depot service result on to ResourceDepotController's updateCallback together with a
 * Bundle of extras, without building a view request.
 */
package org.pelrirel.android.v6.mvc.controller.resourcedepots;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Like DepotForwardCallback, but it adds userId under "userId". It calls updateCallback
 * only when it is set.
 */
public final class DepotUserCallback extends AbstractAsyncServiceCallback {

    final ResourceDepotController controller;
    final int userId;

    public DepotUserCallback(ResourceDepotController controller,
                             ControllerListener listener, int userId) {
        super(listener);
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The bundle is built before the check and goes nowhere when updateCallback is null.
        // Unlike DepotForwardCallback, the inherited callback field is not checked.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        if (controller.updateCallback != null) {
            controller.updateCallback.onResult(result, bundle);
        }
    }
}
