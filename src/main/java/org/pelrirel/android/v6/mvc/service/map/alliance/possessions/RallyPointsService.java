/*
 * Declares one call, destroy, under code 59100. It takes the rally point as a string labelled
 * gameRallypoint and returns a RallyPointEntity.
 */
package org.pelrirel.android.v6.mvc.service.map.alliance.possessions;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface RallyPointsService extends AsyncService {

	@ServiceMethod("59100")
	RallyPointEntity destroy(@Param("gameRallypoint") String gameRallypoint);
}
