/*
 * Declares the ranking screen's asynchronous calls, ids 64500 to 64512. They cover player,
 * alliance, wonder and league rankings, with dialogs, paging and searches by name. Results come
 * back as one of the seven ranking entities imported above. Two openPlayer overloads share id
 * 64500, one taking int and one taking Integer, so Java picks between them by the static type of
 * the argument. SearchParam is a Serializable holder for a player name and is passed as a whole
 * object under the "searchParam" key.
 */
package org.pelrirel.android.v6.mvc.service.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingLeagueEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingSearchAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface RankingAsyncService extends AsyncService {

	@ServiceMethod("64500")
	RankingPlayersDialogEntity openPlayer(@Param("userId") int userId);

	@ServiceMethod("64501")
	RankingAlliancesDialogEntity openAlliance(@Param("allianceValue") int allianceValue);

	@ServiceMethod("64502")
	RankingPlayersEntity loadPlayers();

	/**
	 * Player rankings page by an "index" key. Alliances page by "page", and leagues by "pageNum"
	 * together with category and categoryKey.
	 */
	@ServiceMethod("64503")
	RankingPlayersEntity loadPlayersPage(@Param("index") int index);

	@ServiceMethod("64504")
	RankingWondersEntity loadWonders(@Param("wonderId") int wonderId);

	@ServiceMethod("64505")
	RankingLeagueEntity loadLeagueRanking(@Param("categoryKey") String categoryKey);

	@ServiceMethod("64506")
	RankingAlliancesEntity loadAlliances();

	@ServiceMethod("64507")
	RankingSearchAllianceEntity loadAlliancePage(@Param("page") int page);

	@ServiceMethod("64508")
	RankingLeagueEntity loadLeagueRankingPage(@Param("category") int category,
			@Param("pageNum") int pageNum,
			@Param("categoryKey") String categoryKey);

	/**
	 * Boxed overload with the same id as the int version. A null userId can bind only here,
	 * because the int overload cannot accept null.
	 */
	@ServiceMethod("64500")
	RankingPlayersDialogEntity openPlayer(@Param("userId") Integer userId);

	@ServiceMethod("64509")
	RankingLeagueEntity changeLeague(@Param("clubId") int clubId,
			@Param("categoryKey") String categoryKey);

	/**
	 * Wraps the searched name in SearchParam, whereas loadUser sends a plain "name" string.
	 */
	@ServiceMethod("64510")
	RankingPlayersDialogEntity getUserRanking(@Param("searchParam") RankingAsyncService.SearchParam searchParam,
			@Param("categoryKey") String categoryKey);

	@ServiceMethod("64511")
	RankingAlliancesDialogEntity loadAlliance(@Param("name") String name);

	@ServiceMethod("64512")
	RankingPlayersDialogEntity loadUser(@Param("name") String name);

	/**
	 * The player name searched for in a league ranking.
	 */
	class SearchParam implements Serializable {
		/**
		 * Public and mutable, and nothing here checks it, so a null name passes through as is.
		 */
		public String name;

		public SearchParam(String name) {
			this.name = name;
		}
	}
}
