/*
 * Proxy interface for one server call, 55400, which takes no parameters; the reply arrives parsed
 * as RoadsItinerariesEntity.
 */
package org.pelrirel.android.v6.mvc.service.commerce;

import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface RoadItinerariesAsyncService extends AsyncService {

	@ServiceMethod("55400")
	RoadsItinerariesEntity loadCommercialItinerary();
}
