/*
 * Abstract base for the players and alliances ranking controllers, supplying a shared way to open
 * an alliance profile from either list.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public abstract class AllianceRankingController extends BaseController {

    /**
     * Requests the alliance from RankingAsyncService and passes the result to updateCallback with
     * allianceId in the bundle, the same key LeagueRankingPageController.AllianceCallback uses.
     */
    public final void openAllianceProfile(final int allianceId) {
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("allianceId", allianceId);
                        updateCallback.onResult(result, bundle);
                    }
                }).openAlliance(allianceId);
    }
}
