/*
 * Declares one argument-free asynchronous call, id 63300, that loads farm data for the whole
 * empire as a FarmsEmpireEntity.
 */
package org.pelrirel.android.v6.mvc.service.population;

import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FarmsEmpireAsyncService extends AsyncService {

	@ServiceMethod("63300")
	FarmsEmpireEntity load();
}
