/*
 * Declares one call, code 60600, that looks up a player by name and returns the combined
 * players-and-alliances result type.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SearchPlayerAsyncService extends AsyncService {

	@ServiceMethod("60600")
	MapSearchPlayersAndAlliancesEntity load(@Param("playerName") String playerName);
}
