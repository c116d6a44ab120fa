/*
 * Delivers a result for the secondary simulator flow to SimulatorTabsFragment, the same fragment
 * SimulatorCallback targets, by building a ViewRequest with no Bundle.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter4;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabsFragment;

public final class SimulatorSecondaryCallback extends AbstractAsyncServiceCallback {
    final SimulatorSecondaryController controller;

    public SimulatorSecondaryCallback(SimulatorSecondaryController simulatorSecondaryController,
                                      ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = simulatorSecondaryController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A null inherited callback means the result is discarded; otherwise exactly one
        // ViewRequest is posted per result.
        if (this.callback != null) {
            ViewRequest viewRequest = new ViewRequest(SimulatorTabsFragment.class, result);
            this.callback.onResult(viewRequest);
        }
    }
}
