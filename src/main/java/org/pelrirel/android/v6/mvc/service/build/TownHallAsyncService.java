/*
 * Declares one parameterless call, tagged with code "53300" in its @ServiceMethod annotation, that
 * returns a TownHallHomeEntity.
 */
package org.pelrirel.android.v6.mvc.service.build;

import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TownHallAsyncService extends AsyncService {

	@ServiceMethod("53300")
	TownHallHomeEntity load();
}
