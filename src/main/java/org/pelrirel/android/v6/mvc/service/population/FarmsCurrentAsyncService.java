/*
 * Declares asynchronous calls that each return a FarmsCurrentEntity: a first load under service id
 * 63200, then steps forward and back that both use id 9999.
 */
package org.pelrirel.android.v6.mvc.service.population;

import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FarmsCurrentAsyncService extends AsyncService {

	@ServiceMethod("63200")
	FarmsCurrentEntity load();

	@ServiceMethod("9999")
	FarmsCurrentEntity loadNext();

	/**
	 * Shares id 9999 with loadNext. Of the two, only this call adds an argument, under the "to"
	 * key.
	 */
	@ServiceMethod("9999")
	FarmsCurrentEntity loadPrevious(@Param("to") String to);
}
