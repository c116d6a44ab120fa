package org.pelrirel.android.v6.mvc.controller.missions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.depotstation.DepotStationTransportAsyncService;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationView;

/**
 * Each save or restore builds a new service whose callback opens DepotStationView.
 */
public final class DepotStationTransportController extends BaseController {

    @Override
    public final void onSaveState(Bundle args) {
        // Saving state sends a loadNext request and does not store anything in args.
        getTransportService().loadNext();
    }

    @Override
    public final void onRestoreState(Bundle args) {
        // Restoring state sends loadPrevious and ignores the saved args.
        getTransportService().loadPrevious("prev");
    }

    /**
     * Each call returns a new service bound to a new callback.
     */
    public final DepotStationTransportAsyncService getTransportService() {
        DepotStationTransportAsyncService transportAsyncService = AsyncServiceFactory.createAsyncService(DepotStationTransportAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                Bundle args = new Bundle();
                // For any other entity type args stay empty, so the view receives no
                // GOLD_TRANSFER_KEY.
                if(entity instanceof DepotStationTransportEntity) {
                    DepotStationTransportEntity transportEntity = (DepotStationTransportEntity) entity;
                    // Both conditions must hold: from the capital but not in an alliance gives
                    // false.
                    boolean canTransferGold = transportEntity.isFromCapital && transportEntity.isInAlliance;
                    args.putBoolean(DepotStationView.GOLD_TRANSFER_KEY, canTransferGold);
                }
                ViewRequest request = new ViewRequest<>(DepotStationView.class, entity, args);
                callback.onResult(request);
            }
        });
        return transportAsyncService;
    }
}
