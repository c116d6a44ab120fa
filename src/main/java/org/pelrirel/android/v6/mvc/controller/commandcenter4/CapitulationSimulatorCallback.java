/*
 * Passes a simulator result obtained under the capitulation controller to SimulatorTabsFragment by
 * wrapping it in a ViewRequest without extra arguments.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter4;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabsFragment;

public final class CapitulationSimulatorCallback extends AbstractAsyncServiceCallback {
    final CapitulationController controller;

    public CapitulationSimulatorCallback(CapitulationController capitulationController,
            ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = capitulationController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // When the inherited callback is null the result is discarded; there is no fallback to the
        // controller's listener or updateCallback here.
        if (this.callback != null) {
            ViewRequest viewRequest = new ViewRequest(SimulatorTabsFragment.class, result);
            this.callback.onResult(viewRequest);
        }
    }
}
