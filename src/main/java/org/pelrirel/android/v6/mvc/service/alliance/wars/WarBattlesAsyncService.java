/*
 * Declares one request that loads a page of battles for a war. The war id is sent under the key
 * aWarId, with page beside it.
 */
package org.pelrirel.android.v6.mvc.service.alliance.wars;

import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface WarBattlesAsyncService extends AsyncService {

	@ServiceMethod("52100")
	WarBattlesEntity loadWarBattles(@Param("aWarId") int aWarId,
			@Param("page") int page);
}
