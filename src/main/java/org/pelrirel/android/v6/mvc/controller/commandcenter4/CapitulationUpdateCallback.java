/*
 * Forwards an update result and the caller's Bundle straight to the controller's updateCallback,
 * with no ViewRequest involved.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CapitulationUpdateCallback extends AbstractAsyncServiceCallback {
    final CapitulationController controller;
    final Bundle bundle;

    public CapitulationUpdateCallback(CapitulationController capitulationController,
            ControllerListener controllerListener, Bundle bundle) {
        super(controllerListener);
        this.controller = capitulationController;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // No null check precedes this call, so updateCallback must be set; the inherited callback
        // is not consulted.
        this.controller.updateCallback.onResult(result, this.bundle);
    }
}
