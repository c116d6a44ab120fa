/*
 * Declares one parameterless request that loads the alliance home screen and replies with an
 * alliance home entity.
 */
package org.pelrirel.android.v6.mvc.service.alliance;

import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceHomeAsyncService extends AsyncService {

	@ServiceMethod("50200")
	AllianceHomeEntity loadAlliance();
}
