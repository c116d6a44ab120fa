/*
 * Declares asynchronous calls for the current holding's economy: an initial load under 66700, and
 * next and previous steps on id 9999, as in the population and resources services.
 */
package org.pelrirel.android.v6.mvc.service.thronehall.economy;

import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ThroneHallEconomyCurrentHoldingAsyncService extends AsyncService {

	@ServiceMethod("9999")
	ThroneHallEconomyCurrentHoldingEntity loadNext();

	/**
	 * Adds the "to" key that loadNext lacks.
	 */
	@ServiceMethod("9999")
	ThroneHallEconomyCurrentHoldingEntity loadPrevious(@Param("to") String to);

	@ServiceMethod("66700")
	ThroneHallEconomyCurrentHoldingEntity load();
}
