/*
 * Starts the load for a depot station tab: tab 0 loads transport, tab 1 loads gold transfers, and
 * any other index does nothing. Each tab uses its own service type, created fresh with a
 * ServiceCallback given the same tab index.
 */
package org.pelrirel.android.v6.mvc.controller.missions;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.depotstation.DepotStationGoldTransferAsyncService;
import org.pelrirel.android.v6.mvc.service.depotstation.DepotStationTransportAsyncService;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationView;

public final class DepotStationController extends ViewControllerBase<DepotStationView> {
    public DepotStationController() {
        super(DepotStationView.class);
    }

    @Override
    public final void loadTab(int tab) {
        switch (tab) {
            case 0:
                // The callback gets index 0, the same as this case, so the reply is tied to the
                // transport tab.
                DepotStationTransportAsyncService transportAsyncService = AsyncServiceFactory.createAsyncService(DepotStationTransportAsyncService.class, new ServiceCallback(0));
                transportAsyncService.loadTransport();
                break;
            case 1:
                DepotStationGoldTransferAsyncService goldAsyncService = AsyncServiceFactory
                        .createAsyncService(
                                DepotStationGoldTransferAsyncService.class,
                                new ServiceCallback(1));
                goldAsyncService.loadGoldTransfer();
                break;
            // Other indexes start no request and produce no reply.
            default:
                break;
        }
    }

}
