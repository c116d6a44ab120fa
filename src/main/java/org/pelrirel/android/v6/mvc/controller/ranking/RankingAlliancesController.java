/*
 * Builds the service for the alliances ranking, whose results become a view request for
 * AlliancesRankingFragment. It also inherits openAllianceProfile. Its page callback sends later
 * page results to updateCallback instead of opening a new view.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.AlliancesRankingFragment;

public final class RankingAlliancesController extends AllianceRankingController {

    /**
     * Returns the service without starting a request, so the caller picks which ranking call to
     * make; each result reaches the inherited callback field.
     */
    public final RankingAsyncService createAlliancesService() {
        return AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // The cast requires a RankingAlliancesEntity; a null result passes the
                        // cast, but any other type throws ClassCastException.
                        ViewRequest<RankingAlliancesEntity> viewRequest = new ViewRequest<>(AlliancesRankingFragment.class, (RankingAlliancesEntity) result);
                        callback.onResult(viewRequest);
                    }
                });
    }

    /**
     * Sends page results to updateCallback with no bundle, so the existing view is updated rather
     * than replaced by a new view request.
     */
    public static final class AlliancePageCallback extends AbstractAsyncServiceCallback {
    	final RankingAlliancesController controller;

    	public AlliancePageCallback(RankingAlliancesController controller, Controller.ControllerListener controllerListener) {
    		super(controllerListener);
    		this.controller = controller;
    	}

    	public <E extends Serializable> void onServiceResult(E result) {
    		controller.updateCallback.onResult(result, null);
    	}
    }
}
