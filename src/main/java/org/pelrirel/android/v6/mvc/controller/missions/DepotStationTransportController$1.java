package org.pelrirel.android.v6.mvc.controller.missions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards a refreshed entity together with the args given at construction to the update callback.
 */
public final class DepotStationTransportController$1 extends AbstractAsyncServiceCallback {
    final DepotStationTransportController controller;
    final Bundle args;

    public DepotStationTransportController$1(DepotStationTransportController controller, Controller.ControllerListener listener, Bundle args) {
        super(listener);
        this.controller = controller;
        // The same Bundle object is passed on, so later changes to it reach onUpdate.
        this.args = args;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        controller.updateCallback.onResult(entity, args);
    }
}
