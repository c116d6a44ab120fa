/*
 * Declares asynchronous calls for the winter offer: loading it for a payment provider and sending
 * an intention. The intention call passes a RealPrice value nested in PremiumMainAsyncService,
 * which is imported from the controller package.
 */
package org.pelrirel.android.v6.mvc.service.specialOffers;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.specialOffers.WinterOfferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface WinterOfferAsyncService extends AsyncService {

	@ServiceMethod("66100")
	WinterOfferEntity sendIntention(@Param("intention") String intention,
			@Param("isLimitedOffer") boolean isLimitedOffer,
			@Param("realPrice") PremiumMainAsyncService.RealPrice realPrice);

	@ServiceMethod("66101")
	WinterOfferEntity loadWinterOffer(@Param("paymentProviderId") int paymentProviderId);
}
