/*
 * Declares one call without arguments, load, under code 59000, and it returns an
 * InfluenceCastlesEntity.
 */
package org.pelrirel.android.v6.mvc.service.map.alliance.possessions;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface InfluenceCastlesAsyncService extends AsyncService {

	@ServiceMethod("59000")
	InfluenceCastlesEntity load();
}
