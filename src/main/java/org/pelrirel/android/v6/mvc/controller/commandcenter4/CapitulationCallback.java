/*
 * Shows a capitulation result in CapitulationTabFragment and then chains a history load. The first
 * result goes out with the caller's Bundle; after it is posted, CapitulationAsyncService is asked
 * for history, whose answer CapitulationHistoryCallback sends to the same fragment with tab index
 * 1 selected.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.capitulation.CapitulationAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulationTabFragment;

public final class CapitulationCallback extends AbstractAsyncServiceCallback {
    final CapitulationController controller;
    final Bundle bundle;

    public CapitulationCallback(CapitulationController capitulationController,
                                ControllerListener controllerListener, Bundle bundle) {
        super(controllerListener);
        this.controller = capitulationController;
        // The caller's Bundle is stored by reference and handed to the ViewRequest.
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            ViewRequest viewRequest = new ViewRequest(CapitulationTabFragment.class,
                    result, this.bundle);
            this.callback.onResult(viewRequest);
            // The history request starts only after the view request is posted, and only when
            // callback is non-null, so a missing receiver skips both.
            AsyncServiceFactory.createAsyncService(CapitulationAsyncService.class,
                    new CapitulationHistoryCallback(this.controller, this.controller.listener)).capitulateHistoryLoad();
        }
    }
}
