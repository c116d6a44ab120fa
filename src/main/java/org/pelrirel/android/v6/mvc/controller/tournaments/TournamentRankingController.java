/*
 * Runs player, invite and tournament-claim requests and hands each raw result, with an optional
 * bundle, to the controller's updateCallback instead of building a ViewRequest. The anonymous
 * callbacks read updateCallback through TournamentRankingController.this when the result arrives,
 * so whichever callback is in place at that moment receives it. AllianceCallback does the same
 * through its stored controller.
 */
package org.pelrirel.android.v6.mvc.controller.tournaments;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentFragment;

public final class TournamentRankingController extends BaseController {

	public final void openPlayer(final int playerId) {
		AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E httpResult) {
						// The bundle carries the requested player's id under "userId", taken from
						// the final parameter. This lets the receiver tell which player a result
						// belongs to when several have been opened.
						Bundle saveState = new Bundle();
						saveState.putInt("userId", playerId);
						TournamentRankingController.this.updateCallback.onResult(httpResult, saveState);
					}

				}).openPlayer(playerId);
	}

	public final void invitePlayer(final int playerId) {
		AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E httpResult) {
						// No bundle is sent, and updateCallback must be set by the time the result
						// arrives.
						TournamentRankingController.this.updateCallback.onResult(httpResult, null);

					}
				}).invite(playerId);
	}

	public final void claimTournament(int tournamentID, String pass) {
		AsyncServiceFactory.createAsyncService(TournamentsService.class,
				new AsyncServiceCallbackForView(listener,
						TournamentFragment.class) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E httpResult) {
						// Only this request checks updateCallback for null, so a claim result that
						// arrives while no callback is set is dropped.
						if (TournamentRankingController.this.updateCallback != null) {
						TournamentRankingController.this.updateCallback.onResult(httpResult, null);
						}
					}
				}).claimTournament(tournamentID, pass);
	}

	/**
	 * Tags a result with the alliance id under "allianceId". The controller's updateCallback must
	 * be non-null when this callback fires, and the result is passed on even if it is null.
	 */
	public static final class AllianceCallback extends AbstractAsyncServiceCallback
	{
	    final TournamentRankingController controller;
	    final int allianceId;
	    
	    public AllianceCallback(final TournamentRankingController tournamentRankingController, final Controller.ControllerListener controllerListener, final int allianceId) {
	        super(controllerListener);
	        this.controller = tournamentRankingController;
	        this.allianceId = allianceId;
	    }
	    
	    @Override
	    public final <E extends Serializable> void onServiceResult(final E e) {
	        final Bundle bundle = new Bundle();
	        bundle.putInt("allianceId", this.allianceId);
	        this.controller.updateCallback.onResult(e, bundle);
	    }
	}
}
