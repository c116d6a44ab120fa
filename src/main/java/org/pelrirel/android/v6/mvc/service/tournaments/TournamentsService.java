/*
 * Declares tournament calls, ids 67000 to 67004, that list tournaments, load one tournament's
 * progress or its player or alliance ranking, and claim a reward. Every call for a single
 * tournament takes a tournamentId. The three loads add a filter string, and the claim adds a
 * reward string. Claiming returns a TournamentRankingEntity, the same type as the two ranking
 * loads.
 */
package org.pelrirel.android.v6.mvc.service.tournaments;

import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentRankingEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TournamentsService extends AsyncService {

	@ServiceMethod("67000")
	TournamentRankingEntity claimTournament(@Param("tournamentId") int tournamentId,
			@Param("reward") String reward);

	@ServiceMethod("67001")
	TournamentsEntity loadTournaments();

	@ServiceMethod("67002")
	TournamentProgressEntity loadTournamentProgress(@Param("tournamentId") int tournamentId,
			@Param("filter") String filter);

	@ServiceMethod("67003")
	TournamentRankingEntity loadRanking(@Param("tournamentId") int tournamentId,
			@Param("filter") String filter);

	@ServiceMethod("67004")
	TournamentRankingEntity loadAllianceRanking(@Param("tournamentId") int tournamentId,
			@Param("filter") String filter);
}
