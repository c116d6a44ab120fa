/*
 * Declares three calls with codes "54100" to "54102": capitulate, which takes a user id; a
 * parameterless load of the current state; and a history load that returns its own entity type.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.capitulation;

import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationHistoryEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface CapitulationAsyncService extends AsyncService {

	@ServiceMethod("54100")
	CapitulationEntity capitulate(@Param("userId") int userId);

	@ServiceMethod("54101")
	CapitulationEntity capitulateLoad();

	@ServiceMethod("54102")
	CapitulationHistoryEntity capitulateHistoryLoad();
}
