package org.pelrirel.android.v6.mvc.controller.missions;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.depotstation.DepotStationGoldTransferAsyncService;

/**
 * Callbacks for this controller are the separate MissionsController$N classes.
 */
public final class MissionsController extends BaseController {

    /**
     * Sends the gold; the reply opens the depot station again (MissionsController$1).
     */
    public final void sendGold(int allyId, int gold) {
        AsyncServiceFactory.createAsyncService(DepotStationGoldTransferAsyncService.class,
                new MissionsController$1(this, listener)).sendGold(allyId, gold);
    }

    /**
     * Reloads the transfer figures for the chosen ally; the reply goes to updateCallback.
     */
    public final void selectAlly(int allyId, int gold) {
        updateGoldAmount(allyId, gold);
    }

    public final void updateGoldAmount(int allyId, int gold) {
        AsyncServiceFactory.createAsyncService(DepotStationGoldTransferAsyncService.class,
                new MissionsController$2(this, listener)).loadGoldTransfer(allyId, gold);
    }
}
