/*
 * Loads depot station transport data, the next page when state is saved and the previous page when
 * it is restored, and turns each reply into a request for DepotStationView. For a transport
 * entity, the request's bundle states whether gold transfer is allowed, which needs both
 * isFromCapital and isInAlliance. Two nested callbacks serve other requests. One hands a
 * send-mission reply to the controller's updateCallback, together with the bundle it was built
 * with. The other opens MissionsFragment on tab 0.
 */
package org.pelrirel.android.v6.mvc.controller.missions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.depotstation.DepotStationTransportAsyncService;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

public final class DepotStationTransportController extends BaseController {

    @Override
    public final void onSaveState(Bundle args) {
        getTransportService().loadNext();
    }

    @Override
    public final void onRestoreState(Bundle args) {
        getTransportService().loadPrevious("prev");
    }

    /**
     * Returns a new service on each call, with a callback bound to this controller's listener.
     */
    public final DepotStationTransportAsyncService getTransportService() {
        DepotStationTransportAsyncService transportAsyncService = AsyncServiceFactory.createAsyncService(DepotStationTransportAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                // A new bundle is made for each reply, so flags from earlier replies never carry
                // over.
                Bundle args = new Bundle();
                // Any other entity type gets an empty bundle, so GOLD_TRANSFER_KEY is absent
                // rather than false.
                if(entity instanceof DepotStationTransportEntity) {
                    DepotStationTransportEntity transportEntity = (DepotStationTransportEntity) entity;
                    // Example: an entity from the capital but outside an alliance gives false;
                    // only both true gives true.
                    boolean canTransferGold = transportEntity.isFromCapital && transportEntity.isInAlliance;
                    args.putBoolean(DepotStationView.GOLD_TRANSFER_KEY, canTransferGold);
                }
                ViewRequest request = new ViewRequest<>(DepotStationView.class, entity, args);
                callback.onResult(request);
            }
        });
        return transportAsyncService;
    }

    public static final class SendMissionCallback extends AbstractAsyncServiceCallback {
        final DepotStationTransportController controller;
        /**
         * Passed unchanged with the reply, exactly as it was given at construction.
         */
        final Bundle args;

        public SendMissionCallback(DepotStationTransportController controller, Controller.ControllerListener listener, Bundle args) {
            super(listener);
            this.controller = controller;
            this.args = args;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // Skips building a view request: the entity goes straight to the controller's
            // updateCallback, not to callback.
            controller.updateCallback.onResult(entity, args);
        }
    }

    public static final class PersonalMissionsCallback extends AbstractAsyncServiceCallback {
        final DepotStationTransportController controller;
        final int tab;

        public PersonalMissionsCallback(DepotStationTransportController controller, Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
            // The tab is fixed at 0, because the constructor takes no index.
            this.tab = 0;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            if (callback != null) {
                // An entity that is not a MissionsPersonalEntity defaults to hasAlliance true.
                boolean hasAlliance = entity instanceof MissionsPersonalEntity ? ((MissionsPersonalEntity) entity).isInAlliance : true;
                Bundle args = new Bundle();
                args.putBoolean("hasAlliance", hasAlliance);
                args.putInt("arg_selected_tab", tab);
                args.putBoolean("close_from_back_button", true);
                ViewRequest request = new ViewRequest<>(MissionsFragment.class, entity, args);
                callback.onResult(request);
            }
        }
    }
}
