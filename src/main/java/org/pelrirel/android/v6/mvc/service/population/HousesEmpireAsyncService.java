/*
 * Declares one argument-free asynchronous call, id 63500, that loads house data for the whole
 * empire as a HousesEmpireEntity.
 */
package org.pelrirel.android.v6.mvc.service.population;

import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface HousesEmpireAsyncService extends AsyncService {

	@ServiceMethod("63500")
	HousesEmpireEntity load();
}
