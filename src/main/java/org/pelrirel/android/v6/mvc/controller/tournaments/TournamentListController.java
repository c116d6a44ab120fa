/*
 * Starts tournament loads through TournamentsService and turns each non-null result into a
 * ViewRequest for the inherited callback. The list goes to TournamentsView. One tournament's
 * progress goes to TournamentFragment, with a bundle that holds the alliance flag. Each call
 * creates its own service and its own callback object.
 */
package org.pelrirel.android.v6.mvc.controller.tournaments;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentFragment;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentsView;

public final class TournamentListController extends BaseController {
	public final void showTournaments() {
		AsyncServiceFactory.createAsyncService(TournamentsService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public final <E extends Serializable> void onServiceResult(
							E httpResult) {
						// A null result produces no view request. A non-null result must be a
						// TournamentsEntity, or the cast throws ClassCastException.
						if (httpResult != null) {
							ViewRequest request = new ViewRequest(
									TournamentsView.class,
									(TournamentsEntity)httpResult);
							// The callback is read when the result arrives, not when the request
							// starts, so it must be set by then.
							callback.onResult(request);
						}
					}

				}).loadTournaments();
	}

	/**
	 * Loads one tournament's progress and opens it in TournamentFragment; the flag adds its
	 * alliance ranking tab.
	 */
	public final void showTournament(int tournamentId, String token, boolean allianceTournament) {
		AsyncServiceFactory.createAsyncService(TournamentsService.class,
				new TournamentProgressCallback(this, listener, allianceTournament))
				.loadTournamentProgress(tournamentId, token);
	}

	/**
	 * Carries the alliance flag from showTournament to the moment the result arrives. The
	 * controller reference is stored, but onServiceResult reads only the inherited callback.
	 */
	public static final class TournamentProgressCallback extends AbstractAsyncServiceCallback
	{
	    final TournamentListController controller;
	    final boolean allianceTournament;

	    public TournamentProgressCallback(final TournamentListController tournamentListController, final Controller.ControllerListener controllerListener, final boolean allianceTournament) {
	        super(controllerListener);
	        this.controller = tournamentListController;
	        this.allianceTournament = allianceTournament;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(final E e) {
	        if (e != null) {
	            final Bundle bundle = new Bundle();
	            // Whatever reads the flag from this bundle must use this key string exactly as
	            // written.
	            bundle.putBoolean("is_allianve+tournament_type", this.allianceTournament);
	            this.callback.onResult(new ViewRequest(TournamentFragment.class, e, bundle));
	        }
	    }
	}
}
