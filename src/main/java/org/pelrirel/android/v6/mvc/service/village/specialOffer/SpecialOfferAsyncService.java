/*
 * Declares the special offer calls of the async service layer, both returning a
 * SpecialOffersEntity. One loads the offers for a payment provider id, and the other sends an
 * intention with a galaxy string and a PremiumMainAsyncService.RealPrice.
 */
package org.pelrirel.android.v6.mvc.service.village.specialOffer;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SpecialOfferAsyncService extends AsyncService {

	@ServiceMethod("67400")
	SpecialOffersEntity loadSpecialOffers(@Param("paymentProviderId") int paymentProviderId);

	@ServiceMethod("67401")
	SpecialOffersEntity sendIntention(@Param("galaxy") String galaxy,
			@Param("realPrice") PremiumMainAsyncService.RealPrice realPrice);
}
