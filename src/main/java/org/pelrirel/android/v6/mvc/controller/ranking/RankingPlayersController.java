package org.pelrirel.android.v6.mvc.controller.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersView;

public final class RankingPlayersController extends AllianceRankingController {

    /**
     * Returns the service without making a request, so the caller picks the call. Every result
     * opens RankingPlayersView.
     */
    public final RankingAsyncService createPlayersService() {
        return AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // A non-null result of another type throws ClassCastException here. A null
                        // result passes the cast.
                        ViewRequest<RankingPlayersEntity> viewRequest = new ViewRequest<>(RankingPlayersView.class, (RankingPlayersEntity) result);
                        callback.onResult(viewRequest);
                    }
                });
    }
}
