/*
 * Builds the service for the players ranking, whose results become a view request for
 * RankingPlayersView, and inherits openAllianceProfile. Follow-up actions go to updateCallback
 * instead. Paging and invites send a null bundle, and player lookups send a bundle holding userId.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersView;

public final class RankingPlayersController extends AllianceRankingController {

    /**
     * Returns the service without starting a request, so the caller chooses the ranking call; each
     * result is wrapped for RankingPlayersView.
     */
    public final RankingAsyncService createPlayersService() {
        return AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // The cast requires a RankingPlayersEntity; a null result passes, while
                        // any other type throws ClassCastException.
                        ViewRequest<RankingPlayersEntity> viewRequest = new ViewRequest<>(RankingPlayersView.class, (RankingPlayersEntity) result);
                        callback.onResult(viewRequest);
                    }
                });
    }

    /**
     * Page results go to updateCallback with a null bundle, updating the open list.
     */
    public static final class PlayersPageCallback extends AbstractAsyncServiceCallback {
    	final RankingPlayersController controller;

    	public PlayersPageCallback(RankingPlayersController controller, Controller.ControllerListener controllerListener) {
    		super(controllerListener);
    		this.controller = controller;
    	}

    	public <E extends Serializable> void onServiceResult(E result) {
    		controller.updateCallback.onResult(result, null);
    	}
    }

    /**
     * Tags the player lookup result with userId under the same key
     * LeagueRankingPageController.PlayerCallback uses.
     */
    public static final class PlayerCallback extends AbstractAsyncServiceCallback {
    	final RankingPlayersController controller;

    	public PlayerCallback(RankingPlayersController controller, Controller.ControllerListener controllerListener, int userId) {
    		super(controllerListener);
    		this.controller = controller;
    		this.userId = userId;
    	}

    	final int userId;

    	public <E extends Serializable> void onServiceResult(E result) {
    		Bundle bundle = new Bundle();
    		bundle.putInt("userId", userId);
    		controller.updateCallback.onResult(result, bundle);
    	}
    }

    /**
     * The invite result is forwarded with a null bundle.
     */
    public static final class InviteCallback extends AbstractAsyncServiceCallback {
    	final RankingPlayersController controller;

    	public InviteCallback(RankingPlayersController controller, Controller.ControllerListener controllerListener) {
    		super(controllerListener);
    		this.controller = controller;
    	}

    	public <E extends Serializable> void onServiceResult(E result) {
    		controller.updateCallback.onResult(result, null);
    	}
    }
}
