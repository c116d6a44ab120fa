/*
 * Declares one asynchronous call, id 66900, that loads throne hall evolution data for a category
 * given as a string.
 */
package org.pelrirel.android.v6.mvc.service.thronehall.evolution;

import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ThroneHallEvolutionAsyncService extends AsyncService {

	@ServiceMethod("66900")
	ThroneHallEvolutionEntity load(@Param("category") String category);
}
