package org.pelrirel.android.v6.mvc.controller.alliance.overview2;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

/**
 * Loads an alliance's dialog data for the influence range view; the rest comes from BaseController.
 */
public final class AllianceController extends BaseController {

    /**
     * The reply goes to updateCallback with the alliance id, through AllianceController$1.
     */
    public final void getAlliance(int allianceId) {
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AllianceController$1(this, listener, allianceId)).openAlliance(allianceId);
    }
}
