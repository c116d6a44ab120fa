/*
 * Wraps a simulator service result in a ViewRequest for SimulatorTabsFragment and passes it to the
 * inherited callback, tied to a SimulatorController.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter4;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabsFragment;

public final class SimulatorCallback extends AbstractAsyncServiceCallback {
    final SimulatorController controller;

    public SimulatorCallback(SimulatorController simulatorController, ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = simulatorController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no callback set the result is dropped silently; nothing is kept for a receiver that
        // attaches later.
        if (this.callback != null) {
            ViewRequest viewRequest = new ViewRequest(SimulatorTabsFragment.class, result);
            this.callback.onResult(viewRequest);
        }
    }
}
