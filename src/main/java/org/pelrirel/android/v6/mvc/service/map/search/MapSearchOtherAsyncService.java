/*
 * Groups four map search calls in the 60000 block: the players of a named alliance, a player's
 * coordinates by name, a free-text search across players and alliances, and an
 * independent-holdings search driven by searchType and a SearchParams array. Each call returns its
 * own entity type.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchIndependentEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

public interface MapSearchOtherAsyncService extends AsyncService {

	@ServiceMethod("60000")
	MapSearchPlayersEntity mapSearchPlayersView(@Param("allianceName") String allianceName);

	@ServiceMethod("60001")
	MapSearchTabDetailsEntity loadPlayerCoordinates(@Param("playerName") String playerName);

	@ServiceMethod("60002")
	MapSearchPlayersAndAlliancesEntity mapSearchPlayersAndAlliances(@Param("query") String query);

	@ServiceMethod("60003")
	MapSearchIndependentEntity searchIndependent(@Param("searchType") int searchType,
			@Param("params") SearchParams[] params);
}
