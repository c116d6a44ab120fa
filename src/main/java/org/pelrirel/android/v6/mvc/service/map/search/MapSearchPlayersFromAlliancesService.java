/*
 * Declares one call, code 60200, that loads the players view for an alliance given by name and
 * returns a MapSearchPlayersEntity.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MapSearchPlayersFromAlliancesService extends AsyncService {

	@ServiceMethod("60200")
	MapSearchPlayersEntity mapSearchPlayersView(@Param("allianceName") String allianceName);
}
