/*
 * Declares asynchronous calls that each return a HousesCurrentEntity: an initial load under id
 * 63400, and next and previous steps that share id 9999.
 */
package org.pelrirel.android.v6.mvc.service.population;

import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface HousesCurrentAsyncService extends AsyncService {

	@ServiceMethod("63400")
	HousesCurrentEntity load();

	@ServiceMethod("9999")
	HousesCurrentEntity loadNext();

	/**
	 * Uses the same id as loadNext. This variant alone passes a "to" string.
	 */
	@ServiceMethod("9999")
	HousesCurrentEntity loadPrevious(@Param("to") String to);
}
