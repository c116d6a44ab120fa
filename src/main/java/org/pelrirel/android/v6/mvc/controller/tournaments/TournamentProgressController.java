/*
 * Loads tournament data into TournamentFragment one tab at a time, reading the public tournamentId
 * and filter fields at call time. Tab 0 fetches progress, tab 1 the ranking and tab 2 the alliance
 * ranking.
 */
package org.pelrirel.android.v6.mvc.controller.tournaments;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentFragment;

public final class TournamentProgressController extends ViewControllerBase<TournamentFragment> {
	/**
	 * Callers must set tournamentId and filter before calling loadTab, because each request takes
	 * their current values.
	 */
	public int tournamentId;
	public String filter;

	public TournamentProgressController() {
		super(TournamentFragment.class);
	}

	@Override
	public final void loadTab(int id) {
		// An index outside 0 to 2 starts no request.
		switch (id) {
		case 0:
			AsyncServiceFactory.createAsyncService(TournamentsService.class, new ServiceCallback(id)).loadTournamentProgress(tournamentId,
					filter);
			break;
		case 1:
			AsyncServiceFactory.createAsyncService(TournamentsService.class, new ServiceCallback(id)).loadRanking(tournamentId, filter);
			break;
		case 2:
			AsyncServiceFactory.createAsyncService(TournamentsService.class, new ServiceCallback(id)).loadAllianceRanking(tournamentId,
					filter);
			break;
		}

	}

}
