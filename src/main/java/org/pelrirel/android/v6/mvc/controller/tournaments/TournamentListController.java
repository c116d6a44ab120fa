package org.pelrirel.android.v6.mvc.controller.tournaments;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentsView;

public final class TournamentListController extends BaseController {
	/**
	 * Loads the tournament list and shows it in TournamentsView.
	 */
	public final void showTournaments() {
		AsyncServiceFactory.createAsyncService(TournamentsService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public final <E extends Serializable> void onServiceResult(
							E httpResult) {
						// Null results open nothing. Any other result is cast to
						// TournamentsEntity, so a different type throws ClassCastException.
						if (httpResult != null) {
							ViewRequest request = new ViewRequest(
									TournamentsView.class,
									(TournamentsEntity)httpResult);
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
				new TournamentListController$2(this, listener, allianceTournament))
				.loadTournamentProgress(tournamentId, token);
	}
}
