/*
 * Declares one parameterless call, tagged "53700", that returns an AggressorsEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.aggressors;

import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AggressorsAsyncService extends AsyncService {

	@ServiceMethod("53700")
	AggressorsEntity loadAggressors();
}
