package org.pelrirel.android.v6.mvc.controller.missions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationView;

/**
 * Shows the depot station for a valid entity, otherwise loads personal missions instead.
 */
public final class MissionsController$1 extends AbstractAsyncServiceCallback {
    final MissionsController controller;

    public MissionsController$1(MissionsController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // With no callback the result is dropped and the fallback load never starts.
        if (callback != null) {
            // An invalid entity never reaches DepotStationView; MissionsController$4 builds the
            // view from the personal missions result.
            if (BaseViewFragment.hasBlockingMessage((BaseEntity) entity)) {
                // Fall back to the personal missions screen
                MissionsPersonalService service = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new MissionsController$4(controller, controller.listener));
                service.loadPersonalMissions();
                // Without this return the invalid entity would also be sent to DepotStationView.
                return;
            }
            ViewRequest request = new ViewRequest<>(DepotStationView.class, entity);
            callback.onResult(request);
        }
    }
}
