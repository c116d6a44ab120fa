/*
 * Declares three text searches that share one result type, MapSearchPlayersAndAlliancesEntity: a
 * combined search, an alliances-only search and a players-only search. Each takes a single string
 * under the @Param name "query".
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MapSearchPlayersAndAlliancesService extends AsyncService {

	@ServiceMethod("60100")
	MapSearchPlayersAndAlliancesEntity mapSearchPlayersAndAlliances(@Param("query") String query);

	@ServiceMethod("60101")
	MapSearchPlayersAndAlliancesEntity searchAllaices(@Param("query") String query);

	@ServiceMethod("60102")
	MapSearchPlayersAndAlliancesEntity searchPlayers(@Param("query") String query);
}
