/*
 * Declares the war child promo calls of the async service layer, both returning a WarChildEntity
 * under their own @ServiceMethod ids. One loads the promo, and the other sends an intention string
 * with a limited offer flag and a PremiumMainAsyncService.RealPrice.
 */
package org.pelrirel.android.v6.mvc.service.warchild;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.warchild.WarChildEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface WarChildAsyncService extends AsyncService {

	@ServiceMethod("67500")
	WarChildEntity loadWarChildPromo();

	@ServiceMethod("67501")
	WarChildEntity sendIntention(@Param("intention") String intention,
			@Param("isLimitedOffer") boolean isLimitedOffer,
			@Param("realPrice") PremiumMainAsyncService.RealPrice realPrice);
}
