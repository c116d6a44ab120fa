package org.pelrirel.android.v6.mvc.controller.missions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationView;

/**
 * Opens DepotStationView with the entity as received, without the validity check
 * MissionsController$1 applies.
 */
public final class MissionsController$3 extends AbstractAsyncServiceCallback {
    final MissionsController controller;

    public MissionsController$3(MissionsController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // With no callback the result is dropped and no view opens.
        if (callback != null) {
            ViewRequest request = new ViewRequest<>(DepotStationView.class, entity);
            callback.onResult(request);
        }
    }
}
