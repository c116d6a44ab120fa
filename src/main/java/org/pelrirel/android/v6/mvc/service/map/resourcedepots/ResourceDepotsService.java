/*
 * Declares four server calls for resource depots: opening one depot by id, boosting diggers at a
 * camp, recalling from a camp, and loading depots around a map point. Each method carries a
 * @ServiceMethod code in the 59800 block, and every argument is named with @Param.
 */
package org.pelrirel.android.v6.mvc.service.map.resourcedepots;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.ResourceDepotsSearchEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RecallResultEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.ResourceDepotEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ResourceDepotsService extends AsyncService {

	@ServiceMethod("59800")
	ResourceDepotEntity openResourceDepot(@Param("depotId") int depotId);

	@ServiceMethod("59801")
	RequestResultEntity doBoostDiggers(@Param("campId") int campId,
			@Param("action") String action,
			@Param("actionId") int actionId);

	@ServiceMethod("59802")
	RecallResultEntity recall(@Param("campId") int campId);

	@ServiceMethod("59803")
	ResourceDepotsSearchEntity loadResourceDepots(@Param("x") int x,
			@Param("y") int y);
}
